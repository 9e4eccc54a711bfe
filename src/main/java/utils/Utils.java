package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class Utils {

    /** A comment's tagged user ids in ",id,id" form; the empty placeholder of an untagged comment adds none. */
    public static String taggedIds(List<HashMap<String, String>> taggedUsers) {
        String ids = "";
        for (HashMap<String, String> tagged : taggedUsers)
            if (!tagged.get("TAGGEDUSERID").isEmpty()) ids += "," + tagged.get("TAGGEDUSERID");
        return ids;
    }

    /**
     * Whole seconds since the epoch. Integer division drops the milliseconds, so 12,345 ms gives
     * 12.
     */
    public static Long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static Bitmap decodeFile(File f, int width, int height){
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 =new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            int scale=1;
            // Doubles the scale while both dimensions stay at or above the target. For example,
            // 4000x3000 with a 500x500 target gives scale 4, which decodes to 1000x750.
            while(o.outWidth/scale/2>=width && o.outHeight/scale/2>=height)
                scale*=2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream stream2=new FileInputStream(f);
            Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        // Reached when the file is missing or cannot be closed.
        return null;
    }


}
