/*
 * Loads a JPEG from the app's external files directory, named by the "ImageName" intent extra or
 * "temp.jpg", and shows it so the user can crop or rotate it. Before display, the file is
 * rewritten upright according to its EXIF orientation. The shared bitmap field holds the current
 * edit: crop and rotate replace it, and OK writes it back over the same file at JPEG quality 100
 * before finishing with RESULT_OK. Rotate also writes the file at once, so Cancel after a rotation
 * still leaves the file rotated. Button handlers switch layout visibility between a viewing mode
 * and a crop mode.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "PhotoActivity - ";

	private ImageView meterPhotoImageView;
	private CropImageView cropMeterPhotoImageView;
	private LinearLayout operationsRelativeLayout, decisionRelativeLayout,
			cropDecisionRelativeLayout;
	private Button cropButton, rotateButton, okButton, cancelButton,
			cropOKButton, cropCancelButton;

	/**
	 * Current edited image, shared by crop, rotate and OK; each edit starts from whatever the
	 * previous one left here.
	 */
	private Bitmap bitmap;

	private static Boolean isActivityCalledForCamera;
	private String imageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		initComponent();
	}

	private void initComponent() {
		meterPhotoImageView = (ImageView) findViewById(R.id.photo_imageview);
		cropMeterPhotoImageView = (CropImageView) findViewById(R.id.crop_photo_imageview);
		operationsRelativeLayout = (LinearLayout) findViewById(R.id.operations_layout);
		decisionRelativeLayout = (LinearLayout) findViewById(R.id.decision_layout);
		cropDecisionRelativeLayout = (LinearLayout) findViewById(R.id.crop_decision_layout);
		cropButton = (Button) findViewById(R.id.crop_button);
		rotateButton = (Button) findViewById(R.id.rotate_button);
		okButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cropOKButton = (Button) findViewById(R.id.crop_ok_button);
		cropCancelButton = (Button) findViewById(R.id.crop_cancel_button);

		cropButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cropOKButton.setOnClickListener(this);
		cropCancelButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			imageName = intent.getStringExtra("ImageName");
		} else {
			imageName = "temp.jpg";
		}
		if(imageName==null){
			imageName = "temp.jpg";
		}
		// Picks the file whose name equals imageName; if none matches, image stays pointing at the
		// directory itself.
		File image = getExternalFilesDir(null);
		File dir = null;
		if (image != null) {
			dir = image;
			if (dir.listFiles() != null) {
				for (File f : dir.listFiles()) {					
					if (f.getName().equals(imageName)) {
						image = f;
						break;
					}
				}
			}
		}

		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500.
			bounds.inSampleSize = 2;
			bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Runs before decoding so the shown bitmap is already upright. For a rotated photo the
			// file is halved here and halved again by the decode below: 4000x3000 is saved as
			// 1500x2000 and shown as 750x1000.
			writeOriginallyOrientedBitmap();
			Bitmap originalBitmapWithData = BitmapFactory.decodeFile(
					image.getAbsolutePath(), bounds);
			bitmap = originalBitmapWithData;

			meterPhotoImageView.setImageBitmap(bitmap);

		} catch (OutOfMemoryError e) {

		} catch (Exception e) {

		}

	}

	@Override
	protected void onResume() {
		AppConfig.setCurrentLanguage(null,this);
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// One listener serves all six buttons, dispatching on the clicked view's id.
		switch (v.getId()) {
		case R.id.crop_button:
			onCropClick();
			break;
		case R.id.rotate_button:
			onRotateclick();
			break;
		case R.id.ok_button:
			onOKclick();
			break;
		case R.id.cancel_button:
			onCancelclick();
			break;
		case R.id.crop_ok_button:
			onCropOKClick();
			break;
		case R.id.crop_cancel_button:
			onCropCancelclick();
			break;

		}

	}

	private void onCancelclick() {
		// getParent() is non-null only when this activity is embedded in another, and then the
		// result must be set on that parent to reach the caller.
		if(getParent() == null){
			setResult(RESULT_CANCELED);
		}else{
			getParent().setResult(RESULT_CANCELED);
		}
		finish();		
	}

	private void onOKclick() {
		File picdir = getExternalFilesDir(null);
		File dir = picdir;
		 // Overwrites the same file that was loaded, under the same name.
		 File newFile = new File(dir, imageName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(newFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// The result is RESULT_OK even if the write above failed, since the failure is only
		// logged.
		if(getParent() == null){
			setResult(RESULT_OK);
		}else{
			getParent().setResult(RESULT_OK);
		}
		finish();
	}

	private void onRotateclick() {

		try {
			// Reads the bitmap currently displayed; if the drawable is not a BitmapDrawable, the
			// cast fails silently and the field keeps its previous value.
			bitmap = ((BitmapDrawable) meterPhotoImageView.getDrawable())
					.getBitmap();
		} catch (Exception e) {
		}
		try {
			// Each tap turns the image a further 90 degrees clockwise, e.g. 2000x1500 becomes
			// 1500x2000.
			bitmap = RotateBitmap(bitmap, 90.0F);
		} catch (Exception e) {
		}

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotater);
		meterPhotoImageView.startAnimation(anim);
		// The old image stays visible while the animation plays, and the rotated bitmap is swapped
		// in only when it ends.
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				meterPhotoImageView.setImageBitmap(bitmap);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		FileOutputStream fos = null;
		try {
			// Sleeps 800 ms on the calling thread, then saves the rotated bitmap immediately
			// rather than waiting for OK.
			Thread.sleep(800);
			File picdir = getExternalFilesDir(null);
			File dir = picdir;
			File newFile = new File(dir, imageName);
			fos = new FileOutputStream(newFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}

	private void onCropCancelclick() {
		// Leaves bitmap untouched, so the view returns to the last accepted edit.
		cropMeterPhotoImageView.setVisibility(View.GONE);
		meterPhotoImageView.setVisibility(View.VISIBLE);
		operationsRelativeLayout.setVisibility(View.VISIBLE);
		decisionRelativeLayout.setVisibility(View.VISIBLE);
		cropDecisionRelativeLayout.setVisibility(View.GONE);
	}

	private void onCropOKClick() {
		try{
		// Takes the region selected in the crop view, which was filled from bitmap when crop mode
		// opened.
		bitmap = cropMeterPhotoImageView.getCroppedImage();
		meterPhotoImageView.setImageBitmap(bitmap);
		cropMeterPhotoImageView.setVisibility(View.GONE);
		meterPhotoImageView.setVisibility(View.VISIBLE);
		operationsRelativeLayout.setVisibility(View.VISIBLE);
		decisionRelativeLayout.setVisibility(View.VISIBLE);
		cropDecisionRelativeLayout.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
	}

	private void onCropClick() {

		cropMeterPhotoImageView.setVisibility(View.VISIBLE);
		meterPhotoImageView.setVisibility(View.GONE);
		operationsRelativeLayout.setVisibility(View.GONE);
		decisionRelativeLayout.setVisibility(View.GONE);
		cropDecisionRelativeLayout.setVisibility(View.VISIBLE);
		// Feeds the crop view the current edit, so rotations and earlier crops carry over into
		// this crop.
		cropMeterPhotoImageView.setImageBitmap(bitmap);

	}

	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		// createBitmap fits the rotated rectangle to its new bounds, so the output swaps width and
		// height for 90 or 270 degrees.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	public void writeOriginallyOrientedBitmap() {

		// locating the temporary image file
		File image = getExternalFilesDir(null);
		File dir = image;
		for (File f : dir.listFiles()) {
			if (f.getName().equals(imageName)) {
				image = f;
				break;
			}
		}

		FileOutputStream fos = null;

		// creating scaled bitmap
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inSampleSize = 2;
		bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap originalBitmapWithData = BitmapFactory.decodeFile(image
				.getAbsolutePath(), bounds);
		try {

			ExifInterface exifInterface = new ExifInterface(
					image.getAbsolutePath());
			// Defaults to 1, normal orientation, when the tag is absent; a non-numeric tag makes
			// parseInt throw into the outer catch and its toast.
			int orientation = 1;
			String orientationAttribute = exifInterface
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			if (orientationAttribute != null)
				orientation = Integer.parseInt(orientationAttribute);
			int degrees = 0;
			// EXIF values 6, 3 and 8 map to 90, 180 and 270 degrees; mirrored orientations fall to
			// the default and are left as they are.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				break;
			}
			if (degrees == 0) {
				// already upright: rewriting it would only halve it again
				return;
			}

			Matrix matrix = new Matrix();
			// Pivoting on the centre does not change the output size, because createBitmap moves
			// the rotated result back into its own bounds.
			matrix.setRotate(degrees, originalBitmapWithData.getWidth() / 2.0F,
					originalBitmapWithData.getHeight() / 2.0F);
			// With inSampleSize set, outWidth and outHeight hold the scaled size, so this covers
			// the whole decoded bitmap.
			Bitmap originallyOrientedBitmap = Bitmap.createBitmap(
					originalBitmapWithData, 0, 0, bounds.outWidth,
					bounds.outHeight, matrix, true);

			try {
				// Replaces the source file in place; Bitmap.compress writes no EXIF, so a later
				// load reads orientation 1 and does not rotate the image again.
				fos = new FileOutputStream(image);

				originallyOrientedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						fos);

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		} catch (Exception e) {

			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText(PhotoActivity.this,
					"Unexpected error occured.Please restart the app.", 1)
					.show();
		}

	}

}
