/*
 * Uploads one file as a multipart POST, shows the upload's progress in a dialog, and passes the
 * decrypted and parsed server reply to a listener. The constructor builds the target URL, with the
 * URL-encoded parameters as the data query value. onPreExecute then creates the HTTP client and
 * the dialog on the UI thread. doInBackground sends the file and decodes the reply, and
 * onPostExecute closes the dialog and hands the result to the listener. Progress flows from the
 * multipart entity's listener through publishProgress into the dialog.
 */
package com.galdalix.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorverix.security.OPGAES256;
import com.lorverix.security.OPGAESUtility;
import com.lorverix.util.OPGUtility;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaUploadAsycTask extends AsyncTask<Void, Integer, String> {
	private String mediaResponse,encodedParams;
	private HttpClient client;
	private String mediaid;
	private String prog_message;
	private long totalSize;
	private Context context;
	private String urlString = "";
	private ProgressDialog pd;
	private String imgPath;
	private AsyncTaskCompleteListener callback;

	public MediaUploadAsycTask(Context context,String UrlParams,String filepath,String baseurl,String message) {
		this.context = context;
		this.imgPath =filepath;
		// The context must also implement AsyncTaskCompleteListener, or this cast throws
		// ClassCastException while the task is being constructed.
		callback=(AsyncTaskCompleteListener) context; 
		encodedParams = URLEncoder.encode(UrlParams);
		prog_message=message;
		urlString = baseurl + "?data=" + encodedParams;
		
		
	}

	protected void onPreExecute() {
		// The value is 500000 ms, used for both the connect timeout and the read timeout, so a
		// stalled connection can wait about eight minutes at either stage before it fails.
		int timeoutConnection = 500000;
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
		client = new DefaultHttpClient(httpParameters);

		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(prog_message);
		pd.setCancelable(true);
		pd.show();
	}

	protected String doInBackground(Void... params) {
		try {	
			File sourceFile = new File(imgPath);
			HttpPost post = new HttpPost(urlString);
			MultipartEntity entity = new MediaMultipartEntity(new MediaMultipartEntity.ProgressListener() {
				@Override
				public void transferred(long num) {
					// This is the percentage of the entity's content length, so 250000 of 1000000
					// gives 25. totalSize is assigned below before execute starts the transfer, so
					// it is already set when this runs.
					publishProgress((int) ((num / (float) totalSize) * 100));
					Log.d("DEBUG", num + " - " + totalSize);
				}
			});

			// The file is sent under the part name "source" with type image/jpeg, whatever the
			// file's extension.
			ContentBody cbFile = new FileBody(sourceFile, "image/jpeg");
			entity.addPart("source", cbFile);
			totalSize = entity.getContentLength();
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			final int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				final String response_str = EntityUtils.toString(response.getEntity());
				Log.d("DEBUG", response_str);
				JSONObject json_media_response;
				try {
					json_media_response = new JSONObject(response_str);
					// The Data string is Base64-decoded, decrypted with the key bytes from the
					// utility, and the resulting text is parsed to give the media id.
					String data = json_media_response.getString("Data");
					byte[] keyIV=OPGAESUtility.Base64ConvertedKey();
					byte[] afterEncodingInByte=OPGAESUtility.Base64ConvertedArray(data);
					mediaResponse=OPGAES256.decrypt(keyIV, afterEncodingInByte);					
					mediaid=parseJson(mediaResponse);		
					
				} catch (JSONException e) {
					// Parse and decrypt failures are only printed, so mediaid stays unset.
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Log.d("DEBUG", "HTTP Fail, Response Code: " + status);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch(ConnectTimeoutException e){
			Log.e("CONN TIMEOUT", e.toString());
			System.out.println("ConnectTimeoutException");
		}catch(SocketTimeoutException e){
			Log.e("SOCK TIMEOUT", e.toString());
			System.out.println("ConnectTimeoutException");
		}catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			Log.e("OTHER EXCEPTIONS", e.toString());
		}
		// This is null unless a 200 reply was decrypted and parsed; every failure path above falls
		// through to here, so the listener must handle a null id.
		return mediaid;
	}

	protected void onProgressUpdate(Integer... progress) {
		pd.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// This runs on the UI thread, and the dialog is closed before the listener receives the
		// result.
		pd.dismiss();
		callback.onTaskComplete(result);
	}

	protected String parseJson(String jsonString ) throws Exception {
		return OPGUtility.parseJson(jsonString);

	}

}
