/*
 * Downloads a file from a URL into local storage and reports the outcome to a
 * RequestDownloadFileOnResult listener. The target file comes from FileUtils.getFileStorage for
 * that URL, and FileAsyncHttpResponseHandler writes the response body into it.
 */
package net.melvono.mvod.apis;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import net.melvono.mvod.utils.FileUtils;
import net.melvono.mvod.utils.NetworkUtils;

import org.apache.http.Header;

public class RequestDownloadFile extends BaseRequest {
	private File savedFile;
	private RequestDownloadFileOnResult requestDownloadFileOnResult;
	
	public void execute(String urlFile) {
		// Runs the base network check, which reports a missing connection through
		// showErrorOnResult.
		super.execute();
		
		this.savedFile = FileUtils.getFileStorage(urlFile);
		
		NetworkUtils.download(urlFile, new FileAsyncHttpResponseHandler(this.savedFile) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response) {
				if (requestDownloadFileOnResult != null) {
					requestDownloadFileOnResult.onRequestDownloadFileResult(true, response);
				}
			}

			// The failure callback still hands over the target File object, together with false.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				if (requestDownloadFileOnResult != null) {
					requestDownloadFileOnResult.onRequestDownloadFileResult(false, file);
				}
			}
		});
	}
	
	public void setRequestDownloadFileOnResult(RequestDownloadFileOnResult requestDownloadFileOnResult) {
		this.requestDownloadFileOnResult = requestDownloadFileOnResult;
	}
	
	public interface RequestDownloadFileOnResult {
		public void onRequestDownloadFileResult(boolean isSuccess, File file);
	}
}
