/*
 * Runs one HTTP request on a new background thread, optionally sending a body from a byte array or
 * a file, and streams a 2xx response into an output stream. Callers configure the URL, heads,
 * timeouts, output stream and listener through the setters before request() or uploadFile();
 * runRequest() then reports send and receive progress, completion or a numbered error through
 * DownloadListener. With no output stream set, a ByteArrayOutputStream is created and getRetData()
 * returns its bytes. cancel() sets a volatile flag and disconnects the current connection from any
 * thread.
 */
package com.dy.safetyinspection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class Downloader {
	public static final String TAG = "Downloader";
	public static final int BUFFER_LENGTH = 20 * 1024;
	/**
	 * Callbacks run on the thread running runRequest(). Error codes: -10000 offline, -1 no URL or
	 * a non-2xx status, -2 bad URL, -3 unknown host, -4 timeout, -5 IO or other failure.
	 */
	public static interface DownloadListener{
		public void onSendProgress(Downloader downloader, long start, long end);
		public void onDownloadProgress(Downloader downloader, long start, long end);
		public void onConnectionFinished(Downloader downloader);
		public void onError(Downloader downloader, int nErrorCode, String strReason);
	}
	private DownloadListener mListener = null;
	private String mURL = null;
	private OutputStream mOutputSream;
	private Map<String, String>mHeadMap = new HashMap<String, String>();
	/**
	 * Volatile so that cancel() on another thread sees the connection opened by the worker thread.
	 */
	private volatile HttpURLConnection mConn = null;
	private ProgressBar down_load_progress = null;
	private int mConnTimeout = 30000;
	private int mReadTimeout = 30000;
	private volatile boolean mCancelFlag = false;
	/**
	 * Added to both values passed to onDownloadProgress, so reported positions can start above
	 * zero.
	 */
	private long mStartOffset = 0;
	private Context mContext = null;

	public Downloader(Context context) {
		mContext = context;
	}

	public OutputStream getOutPutStream() {
		return mOutputSream;
	}
	public void setOutPutStream(OutputStream os) {
		mOutputSream = os;
	}

	public void setStartOffset(int nOffset) {
		mStartOffset = nOffset;
	}
	public void setListener(DownloadListener listener) {
		mListener = listener;
	}

	public void setURL(String strURL) {
		mURL = strURL;
	}

	public void setConnTimeout(int timeOut) {
		mConnTimeout = timeOut;
	}

	public void setReadTimeout(int timeOut) {
		mReadTimeout = timeOut;
	}

	public void addHead(String name, String value) {
		mHeadMap.put(name, value);
	}

	/**
	 * Only checks that an active network exists, not that the server can be reached.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null);
	}

	/**
	 * A null or empty array leaves the body length at zero, which runRequest() sends as a GET with
	 * no body.
	 */
	public void request(final byte[] data) {
		mCancelFlag = false;
		new Thread(new Runnable(){
			@Override
			public void run() {
				if (data != null) {
					ByteArrayInputStream is = new ByteArrayInputStream (data);
					runRequest(is, data != null ? data.length: 0);
					try{
						is.close();
					}catch (IOException e){}
				}else {
					runRequest(null, 0);
				}
			}

		}).start();
	}
	public void uploadFile(final File file) {
		mCancelFlag = false;
		new Thread(new Runnable(){
			@Override
			public void run() {
				FileInputStream is = null;
				try {
					is = new FileInputStream(file);
					// A zero-length file also sends a GET with no body. A missing file is
					// printed and reported through onError.
					runRequest(is, file.length());
				}catch (FileNotFoundException e){e.printStackTrace(); onError(-5, "IO操作错误!");}
				if (is != null) {
					try{
						is.close();
					}catch (IOException e){}
				}
			}

		}).start();
	}

	/**
	 * Runs on the calling thread; a positive body length selects POST and anything else GET.
	 */
	public void runRequest(InputStream iBody, long nBodyLength) {
		if (!isOnline()) {
			onError(-10000, "系统未联网!");
			return;
		}
		if (mURL == null) {
			onError(-1, "未设置URL!");
			return;
		}
		try {
			URL url = new URL(mURL);
			// Any earlier connection is dropped before this request replaces it.
			if (mConn != null) {
				mConn.disconnect();
			}
			mConn = (HttpURLConnection) url.openConnection();
			ifHttps(mConn);
			mConn.setDoInput(true);
			if (nBodyLength > 0) {
				mConn.setDoOutput(true);
				mConn.setRequestMethod("POST");
			} else {
				mConn.setRequestMethod("GET");
			}
			mConn.setUseCaches(false);
			mConn.setInstanceFollowRedirects(true);
			for (Map.Entry<String, String> entry : mHeadMap.entrySet() ) {
				mConn.setRequestProperty(entry.getKey(), entry.getValue());
			}
			// Set after the custom heads, so it replaces any Content-Type given through addHead().
			mConn.setRequestProperty("Content-Type", "application/octet-stream");
			mConn.setConnectTimeout(mConnTimeout);
			mConn.setReadTimeout(mReadTimeout);
			mConn.connect();
			if (iBody != null && nBodyLength > 0) {
				long nSendBytes = 0;
				int nSendLen = 0;
				DataOutputStream out = new DataOutputStream(mConn.getOutputStream());
				try {
					byte[] buf = new byte[BUFFER_LENGTH];
					// Each chunk is flushed and reported as bytes sent so far against the total
					// body length.
					while ((nSendLen = iBody.read(buf)) > 0) {
						out.write(buf, 0, nSendLen);
						out.flush();
						nSendBytes += nSendLen;
						if (mListener != null) {
							mListener.onSendProgress(this, nSendBytes, nBodyLength);
						}
					}
				} finally {
					out.close();
				}
			}

			int nStatus = mConn.getResponseCode();
			if (nStatus >= 200 && nStatus < 300) {
				long nReadSum = 0;
				int nReadLen = 0;
				long nStep = 0;
				long nPrvStep = 0;
				long nFileSize = mConn.getContentLength();
				byte[] buf = new byte[BUFFER_LENGTH];
				DataInputStream in = new DataInputStream(mConn.getInputStream());
				try {
					if (mOutputSream == null) {
						mOutputSream= new ByteArrayOutputStream();
					} else if (mOutputSream instanceof ByteArrayOutputStream) {
						((ByteArrayOutputStream) mOutputSream).reset();
					}

					while ((nReadLen = in.read(buf)) > 0) {
						mOutputSream.write(buf, 0, nReadLen);
						mOutputSream.flush();
						nReadSum += nReadLen;
						nStep = nReadSum;
						// Reports only once more than 1/200 of the content length has arrived
						// since the last report. Example: with a length of 1,000,000 the threshold
						// is 5,000 bytes, so every full 20,480-byte chunk reports; an unknown
						// length of -1 makes every chunk report.
						if (mListener != null && (nStep - nPrvStep) * 200 > nFileSize) {
							mListener.onDownloadProgress(this, mStartOffset +  nReadSum, mStartOffset +  nFileSize);
							nPrvStep = nStep;
						}
					}
					// Final report unless the last chunk was already reported
					if (mListener != null && (nReadSum == 0 || nPrvStep != nReadSum)) {
						mListener.onDownloadProgress(this, mStartOffset +  nReadSum, mStartOffset +  nFileSize);
					}
					// A cancel that still lets the read loop end normally suppresses the
					// completion callback.
					if (!mCancelFlag) {
						onReceiveData();
					}
				} finally {
					in.close();
					mConn.disconnect();
				}
			} else {
				onError(-1, "http代码:" + nStatus);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			onError(-2, "URL地址错误!");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			onError(-3, "找不到主机地址!");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			onError(-4, "发送接收超时!");
		} catch (IOException e) {
			e.printStackTrace();
			onError(-5, "IO操作错误!");
		} catch (Exception e) {
			e.printStackTrace();
			onError(-5, "网络错误!");
		}finally {
			// Closing a ByteArrayOutputStream has no effect, so getRetData() still returns its
			// bytes afterward.
			if( mOutputSream != null) {
				try{
					mOutputSream.close();
				}catch (IOException e) {}
			}
		}
	}

	/**
	 * Returns null when the output stream given by the caller is not a ByteArrayOutputStream.
	 */
	public byte[] getRetData() {
		byte[] result = null;
		if (ByteArrayOutputStream.class.isInstance(mOutputSream)) {
			result = ((ByteArrayOutputStream)mOutputSream).toByteArray();
		}
		return result;
	}
	/**
	 * mConn is disconnected; a later runRequest opens a fresh connection.
	 */
	public void cancel() {
		mCancelFlag = true;
		// The local copy keeps a concurrent replacement of mConn from changing the connection
		// between the null check and disconnect().
		HttpURLConnection conn = mConn;
		if (conn != null) {
			conn.disconnect();
		}
	}

	private void onReceiveData() {
		if (mListener != null) {
			mListener.onConnectionFinished(this);
		}

	}
	private void onError(int erroCode, final String errmsg) {
		if (mListener != null) {
			mListener.onError(this, erroCode, errmsg);
		}
	}
	public void setProgress(long start, long end) {
		// Percent of end reached; start 512 and end 2048 give 25. An end of zero throws
		// ArithmeticException.
		long progress = start*100/end;
		int p = (int)progress;
		if (down_load_progress != null) {
			down_load_progress.setProgress(p);
		}
	}


	// Hook for HTTPS connection setup; currently does nothing
	private void ifHttps(HttpURLConnection conn) {
	}

}
