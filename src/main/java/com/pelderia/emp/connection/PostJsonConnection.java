/*
 * Sends a request map as a JSON body over HTTP POST and parses the JSON reply back into a map. The
 * public method serializes the parameters with Jackson and, when an encryption name is given,
 * passes the JSON text through EncryptionUtil.encodeHash before sending. It then hands the entity
 * to a sender that builds a fresh client for each call, posts the request and reads the reply body
 * as text, which Gson turns into a HashMap. Every step uses UTF-8, and failures while serializing
 * or sending surface as HttpsClientException.
 */
package com.pelderia.emp.connection;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelderia.emp.exception.HttpsClientException;
import com.pelderia.emp.utils.EncryptionUtil;
import com.pelderia.emp.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * JSON 포멧으로 POST 파라메터를 전송하고 JSON 포멧으로 메시지를 받아오는 HTTP 서비스 요청 클래스
 **/
public class PostJsonConnection {

    
    /** 지원가능한 Encoding 방식 **/
    public static final String ENCODING_UTF8		= "UTF-8";
    

    // POST JSON 전송 시 공통부분 
    private String postStringEntitySend(String sendUrl,StringEntity stringEntity,String encoding,Map<String, String> headerParams) throws HttpsClientException {
    	
    	String returnString = "";

    	HttpClientBuilder builder = HttpClientBuilder.create();
    	// Client-wide defaults come from HttpConfigure, so every request made here shares the same
    	// request settings.
    	RequestConfig config = HttpConfigure.getRequestConfig();
    	builder.setDefaultRequestConfig(config);

		// https는 ssl 설정을 사용하도록 한다.
		if(StringUtils.contains(sendUrl, "https://")) {
			

			try {
				// Uses the JVM's default SSLContext; if it cannot be obtained, the exception is
				// printed and the builder keeps its own socket factory, so the request still goes
				// out.
				SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(SSLContext.getDefault());
				builder.setSSLSocketFactory(sslsf);
			} catch (NoSuchAlgorithmException e) {

				e.printStackTrace();
			}
		}
    	// A new client is built on every call and closed in the finally below, so no connection
    	// outlives the call.
    	CloseableHttpClient httpclient = builder.build();
    	
    	try{
			HttpPost httpPost = new HttpPost(sendUrl);
			httpPost.setHeader("Content-Type", "application/json");
			// For example, "UTF-8" becomes "application/json;charset=utf-8".
			httpPost.setHeader("Accept", new StringBuilder("application/json;charset=").append(StringUtils.lowerCase(encoding)).toString());

			// Caller headers are set after the defaults, so a key such as Content-Type replaces
			// the value set above.
			if(headerParams!=null){
				headerParams.forEach(
						(k,v)-> {
							httpPost.setHeader(k,StringUtils.valueOf(v));
						}
				);
			}
			if(stringEntity!=null){
				httpPost.setEntity(stringEntity);
			}

			CloseableHttpResponse responsePost = httpclient.execute(httpPost);
			try { 
				HttpEntity resEntity = responsePost.getEntity();
				InputStream is  = resEntity.getContent();	
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					if(line != "\n") {
						// readLine strips line terminators, so each line is rejoined with "\n"; a
						// body "a\r\nb" becomes "a\nb\n".
						sb.append(line).append("\n");
					}
				}
				returnString = sb.toString();
				// Drains the entity so the connection is released before the response is closed.
				EntityUtils.consume(resEntity);
			} finally {
				responsePost.close();
			}		
    	    	
    	} catch(Exception e) {
			// Wraps any failure, not only I/O errors, and keeps only its message.
			throw new HttpsClientException(e.getMessage());    	

    	}finally {
    		// Close errors are ignored so they cannot replace the result or the exception already
    		// being thrown.
    		try { httpclient.close(); } catch (IOException e) {}
    	}
		
		return returnString;
    	
    }
    // JSON 문자열 만들기

    private StringEntity makeJsonStringEntity(Map requestParams,String encryption,String encryptionKey,String encoding) throws HttpsClientException {
        try {
            ObjectMapper mapper = new ObjectMapper();
            String jsonString = mapper.writeValueAsString(requestParams);
            if(StringUtils.isNotEmpty(encryption)) {
                // For a name other than AES256, encodeHash returns null and building the entity
                // fails, which surfaces as HttpsClientException.
                jsonString = EncryptionUtil.encodeHash(jsonString,encryption,encryptionKey);
            }
            return new StringEntity(jsonString, encoding);
        } catch(Exception e) {
            throw new HttpsClientException(e.getMessage());
        }
    }

	public Map<String, String> postStringEntitySendJsonReturn(String sendUrl, Map requestParams, Map headerParams,String encryption, String encryptionKey) throws HttpsClientException {

		StringEntity stringEntity = makeJsonStringEntity(requestParams,encryption,encryptionKey,ENCODING_UTF8);
		String returnString = postStringEntitySend(sendUrl,stringEntity,ENCODING_UTF8,headerParams);
	    // JSON문자열 => Map 파싱처리
		Gson gson = new Gson();
		// An empty reply body makes Gson return null rather than an empty map.
		Map<String, String> resultParam = gson.fromJson(returnString, HashMap.class);

		return resultParam;		    			
	}
	
}
