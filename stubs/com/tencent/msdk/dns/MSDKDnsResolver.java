// Stand-in for the platform SDK's HTTP DNS client: resolves through java.net.InetAddress instead of
// an HTTP DNS server.
package com.tencent.msdk.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
	private static final MSDKDnsResolver instance = new MSDKDnsResolver();

	public static MSDKDnsResolver getInstance() {
		return instance;
	}

	/** The host's addresses joined with ";", or null when it does not resolve. */
	public String getAddrByName(String host) {
		try {
			StringBuilder ips = new StringBuilder();
			for (InetAddress address : InetAddress.getAllByName(host)) {
				ips.append(ips.length() == 0 ? "" : ";").append(address.getHostAddress());
			}
			return ips.toString();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
