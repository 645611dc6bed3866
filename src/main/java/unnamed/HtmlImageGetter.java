/*
 * Supplies Html.fromHtml with the drawables for img tags shown in a TextView. Each drawable starts
 * empty with zero bounds, so the text first lays out without the image. When Picasso's callback
 * arrives, it swaps in the bitmap at its own pixel size and sets the text again, so the layout
 * makes room for it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Gives each image of an HTML text an empty drawable at once, loads the image from its src with
 * Picasso, then puts the image in that drawable and sets the TextView's text again so it shows.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public HtmlImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageDrawable drawable = new ImageDrawable();
        Picasso.get().load(source).into(drawable);
        return drawable;
    }

    /**
     * Picasso holds its targets weakly; the image span in the text holds this drawable, which keeps
     * it alive until the image comes.
     */
    private class ImageDrawable extends LevelListDrawable implements Target {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Level 1 is the only level added; setLevel(1) below selects it, while the starting
            // level 0 matches nothing and draws nothing.
            addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            setLevel(1);
            // Setting the same text again forces a new layout, so the image span is measured with
            // the new bounds.
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
