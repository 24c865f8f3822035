/* libunity-log: keeps what the process writes to its standard output and standard error in
 * memory, while still passing it on to where they went before. */
#include <jni.h>
#include <fcntl.h>
#include <poll.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static int g_pipe[2];      /* read ends of the pipes that now stand at fd 1 and fd 2 */
static int g_target[2];    /* where fd 1 and fd 2 went before */
static char *g_log;
static size_t g_len, g_cap;
static int g_started;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

/* Moves what is waiting in both pipes into the log and on to its old target; needs g_lock. */
static void drain(void)
{
	char buf[4096];
	ssize_t n;
	int i;

	for (i = 0; i < 2; i++) {
		while ((n = read(g_pipe[i], buf, sizeof buf)) > 0) {
			if (g_len + n + 1 > g_cap) {
				g_cap = (g_len + n + 1) * 2;
				g_log = realloc(g_log, g_cap);
			}
			memcpy(g_log + g_len, buf, n);
			g_len += n;
			g_log[g_len] = '\0';
			write(g_target[i], buf, n);
		}
	}
}

static void *reader(void *arg)
{
	struct pollfd fds[2] = { { g_pipe[0], POLLIN, 0 }, { g_pipe[1], POLLIN, 0 } };

	for (;;) {
		if (poll(fds, 2, -1) > 0) {
			pthread_mutex_lock(&g_lock);
			drain();
			pthread_mutex_unlock(&g_lock);
		}
	}
	return arg;
}

JNIEXPORT void JNICALL Java_com_example_unitylog_Unitylog_InitLog(JNIEnv *env, jobject thiz)
{
	pthread_t thread;
	int fds[2], i;

	pthread_mutex_lock(&g_lock);
	if (!g_started) {
		for (i = 0; i < 2; i++) {
			pipe(fds);
			fcntl(fds[0], F_SETFL, O_NONBLOCK);
			g_target[i] = dup(i + 1);
			dup2(fds[1], i + 1);
			close(fds[1]);
			g_pipe[i] = fds[0];
		}
		pthread_create(&thread, NULL, reader, NULL);
		pthread_detach(thread);
		g_started = 1;
	}
	pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jstring JNICALL Java_com_example_unitylog_Unitylog_GetLog(JNIEnv *env, jobject thiz)
{
	jstring log;

	pthread_mutex_lock(&g_lock);
	drain();
	log = (*env)->NewStringUTF(env, g_log ? g_log : "");
	pthread_mutex_unlock(&g_lock);
	return log;
}
