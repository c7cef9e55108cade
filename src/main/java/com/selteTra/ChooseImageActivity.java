/*
 * Shows the saved keyboard background picture, if there is one, and lets the user pick another
 * through the system content chooser. The picked stream is decoded to a Bitmap and rewritten as
 * PNG into the app's files under Utils.KEYBOARD_IMAGE, the file SimpleIME checks when it starts.
 * The preview then shows the new bitmap.
 */
package com.selteTra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tera.company.keyboard.theme.with.emotions.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChooseImageActivity extends Activity {
	private static final int PICK_IMAGE = 1;
	ImageView image;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_image);
		image = (ImageView) findViewById(R.id.ivKeyboardImage);
		file = new File(getFilesDir(), Utils.KEYBOARD_IMAGE);
		if (file.exists())
			ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), image);
		findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results for other requests are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
			return;
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream gives null for data that is not an image; throwing here, before the
			// output file is opened, keeps the previous picture intact and ends in the toast.
			if (bitmap == null)
				throw new IOException("Not an image: " + data.getData());
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			image.setImageBitmap(bitmap);
		} catch (IOException e) {
			Toast.makeText(this, "This picture can not be read", Toast.LENGTH_SHORT).show();
		}
	}
}
