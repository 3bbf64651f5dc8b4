package com.drarilin.driver.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 上传文件的请求: MultiPartStack sends each string upload as a form field and each file upload
 * as a file part under its map key, and the reply is delivered as a String.
 */
public abstract class MultiPartStringRequest extends Request<String> {

	private final Listener<String> mListener;

	public MultiPartStringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	/**
	 * 要上传的文件, by form field name
	 */
	public abstract Map<String, File> getFileUploads();

	/**
	 * 要上传的文本参数
	 */
	public abstract Map<String, String> getStringUploads();

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
