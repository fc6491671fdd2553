package app.ads;

/** An ad load error. */
public class AdError {
	public String message;
	public int code;

	public AdError(String message, int code) {
		// Message and code are kept as given; the tests compare the message text.
		this.message = message;
		this.code = code;
	}
}
