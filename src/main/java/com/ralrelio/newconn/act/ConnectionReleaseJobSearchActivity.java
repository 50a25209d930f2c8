/*
 * Runs the job search screen under the connection release title, and routes camera results from
 * its search page to the release form that asked for them. SearchFragment calls
 * updateConnectionParameters before launching the camera. This records the expected file name and
 * the form to receive the decoded image. The static deliverPhoto does the decoding for this screen
 * and for both release activities.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.JobSearchPagerAdapter;
import com.ralrelio.newconn.interfaces.IConnectionDataUpdater;
import com.ralrelio.newconn.interfaces.IImageUpdater;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Connection release jobs + search: the TF job search screen with NewConnApplication.isNewConnection() set. */
public class ConnectionReleaseJobSearchActivity extends TechnicalFeasibilityJobSearchActivity implements IConnectionDataUpdater {

	/**
	 * Package-private request code, used by both release activities so that their camera results
	 * are recognised the same way.
	 */
	static final int CAMERA_REQUEST = 1888;
	private String photoName;
	private IImageUpdater photoUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.header_text)).setText(R.string.menu_item_ag_connection);
		// SearchFragment needs this activity for its camera intent and consumer redirects
		((ViewPager) findViewById(R.id.job_search_pager)).setAdapter(new JobSearchPagerAdapter(getSupportFragmentManager(), this, this));
	}

	@Override
	public void updateConnectionParameters(String applicationId, String consumerNo, IImageUpdater photoUpdater) {
		// The name must equal the one the camera intent wrote to, for example application "A1" and
		// consumer "C2" give "A1_C2.jpg".
		this.photoName = applicationId + "_" + consumerNo + ".jpg";
		this.photoUpdater = photoUpdater;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no form registered there is nowhere to send the image, so the result is dropped.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && photoUpdater != null) {
			deliverPhoto(this, photoName, photoUpdater);
		}
	}

	/** Decodes the photo the camera wrote to the app files dir and hands it to the form. */
	static void deliverPhoto(Activity activity, String photoName, IImageUpdater photoUpdater) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves width and height, so the bitmap has a quarter of the pixels.
		// It is then recompressed as JPEG at quality 50. A missing or undecodable file yields null
		// and the form is not called.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(new File(activity.getExternalFilesDir(null), photoName).getAbsolutePath(), options);
		if (bitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
			photoUpdater.updateImage(bitmap, stream);
		}
	}
}
