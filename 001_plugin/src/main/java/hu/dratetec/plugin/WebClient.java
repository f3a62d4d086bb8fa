/*
 * Fetches a URL's body as text over HttpURLConnection; Main uses it to read the published version
 * string.
 */
package hu.dratetec.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WebClient {
	
	String uri; 
	HttpURLConnection con;
	
	public WebClient(String url) {
		uri = url;
		try {
			// openConnection only prepares the connection; the request is made when getInputStream
			// is called.
			con =  (HttpURLConnection) new URL(uri).openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public HttpURLConnection getConnection() {
		return con;
	}
	
	public InputStream getInputStream() throws IOException {
		return getConnection().getInputStream();
	}
	
	/**
	 * Returns the response lines joined with no separators, so a one-line file comes back without
	 * its newline. If the stream cannot be opened, it returns an empty string.
	 */
	public String getHTMLContent() {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(getInputStream()));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		StringBuffer input = new StringBuffer();
		// the stream could not be opened
		if (in == null) {
			return input.toString();
		}
		String inputLine = null;
		try {
			while((inputLine = in.readLine()) != null) {
				input.append(inputLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return input.toString();
	}

}
