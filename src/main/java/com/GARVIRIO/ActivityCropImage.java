/*
 * Lets the user crop one photo of a feed post and writes the result back into ActivityFeedPost's
 * shared static lists. The photo comes from Constants.cropBitmap and its slot index from the
 * position extra. On the crop button, the cropped bitmap replaces that slot in bitmapList, is
 * saved as a JPEG under DCIM/FuturEd and is announced to the media scanner. Its file path then
 * replaces the slot in pathList before fromCropImage is set to 1 and the screen closes. If the
 * write fails, the slot gets the picked bitmap back and the screen stays open.
 */
package com.GARVIRIO;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import utils.Constants;

public class ActivityCropImage extends AppCompatActivity {


    private CropImageView cropImageView;
    private Button crop_button;
    /**
     * Index into ActivityFeedPost's bitmapList and pathList. It stays 0 if the position extra is
     * missing or not a number, because parseInt then throws and the exception is caught.
     */
    private int getPos = 0;
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_crop_image);

        try {
            getPos = Integer.parseInt(getIntent().getStringExtra("position"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        cropImageView = findViewById(R.id.cropImageView);
        // The crop frame cannot be shrunk below 100 dp.
        cropImageView.setMinFrameSizeInDp(100);
        cropImageView.setImageBitmap(Constants.cropBitmap);

        crop_button = findViewById(R.id.crop_button);
        crop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getPos must lie within bitmapList's size; otherwise set throws
                // IndexOutOfBoundsException before anything is saved.
                ActivityFeedPost.bitmapList.set(getPos, cropImageView.getCroppedBitmap());

                String file_path = Environment.getExternalStorageDirectory().toString();
                File dir = new File(file_path + "/DCIM/FuturEd");
                dir.mkdirs();
                // Name suffix is 0–9999. A name that is already taken is drawn again, so an earlier
                // crop is kept.
                String fileName = "feedImage-" + new Random().nextInt(10000) + ".jpg";
                File file = new File(dir, fileName);
                while (file.exists()) {
                    fileName = "feedImage-" + new Random().nextInt(10000) + ".jpg";
                    file = new File(dir, fileName);
                }

                try {

                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting, so the saved file is as close to
                    // the crop as JPEG allows.
                    cropImageView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Not saved: the slot keeps the picked photo, which matches its file.
                    ActivityFeedPost.bitmapList.set(getPos, Constants.cropBitmap);
                    Toast.makeText(ActivityCropImage.this, "Could not save the cropped photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scan broadcast makes the new file show up in gallery apps without waiting
                // for a full media rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);

                path = file.getAbsolutePath();
                Log.e("cropedImagePath::::", "::::" + path);

                ActivityFeedPost.pathList.set(getPos, path);

                // Set only after both list slots hold the new crop, just before the screen closes.
                ActivityFeedPost.fromCropImage = 1;
                finish();

                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });
    }
}
