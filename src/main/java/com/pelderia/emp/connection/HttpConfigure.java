package com.pelderia.emp.connection;

import org.apache.http.client.config.RequestConfig;

/**
 * Request settings shared by every client that PostJsonConnection builds.
 */
public class HttpConfigure {

	/** 연결 제한시간 (ms) **/
	public static final int CONNECT_TIMEOUT	= 10000;

	/** 응답 대기 제한시간 (ms) **/
	public static final int SOCKET_TIMEOUT	= 30000;

	public static RequestConfig getRequestConfig() {
		return RequestConfig.custom()
				.setConnectTimeout(CONNECT_TIMEOUT)
				.setSocketTimeout(SOCKET_TIMEOUT)
				.build();
	}
}
