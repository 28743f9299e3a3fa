/*
 * Fetches an image URL on an AsyncTask worker thread, decodes the bytes into a Bitmap and, back on
 * the UI thread, sets it on the ImageView given to DisplayImage. Each call starts its own task,
 * and any failure leaves the view as it was.
 */
package cylelix.free.rechage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture off the UI thread and shows it in an ImageView.
 */
public class ImageLoader {

	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		new loadImage(imageView).execute(url);
	}

	class loadImage extends AsyncTask<String, String, Bitmap> {

		ImageView imageView;

		loadImage(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
				// Only a 200 reply is read; any other status falls through to the null return.
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = con.getInputStream();
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					Utils.CopyStream(is, os);
					is.close();
					byte[] bytes = os.toByteArray();
					// decodeByteArray returns null when the bytes are not an image, and
					// onPostExecute ignores a null bitmap as well.
					return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
			} catch (Exception e) {
				Log.i("TAG", "Image Exception : " + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
