import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP request (GET or POST) on its own thread: a 200 answer runs the success action,
 * anything else, or no answer, the fail action.
 */
public final class HttpRequest implements Runnable {
	private String url;
	private String method;
	private Action success;
	private Action fail;

	public HttpRequest(String url, String method, Action success, Action fail) {
		this.url = url;
		this.method = method;
		this.success = success;
		this.fail = fail;
	}

	public final void run() {
		boolean ok = false;
		try {
			HttpConnection connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod("POST".equals(method) ? HttpConnection.POST : HttpConnection.GET);
			ok = connection.getResponseCode() == HttpConnection.HTTP_OK;
			InputStream in = connection.openInputStream();
			while (in.read() != -1) {
			}
			in.close();
			connection.close();
		} catch (Exception e) {
		}
		Action next = ok ? success : fail;
		if (next != null) next.run();
	}
}
