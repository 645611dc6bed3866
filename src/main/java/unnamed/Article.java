/*
 * Holds one news post as fixed values and flattens it into a Parcel so it can travel inside an
 * Intent. writeToParcel and CREATOR.createFromParcel must use the same field order: id, title,
 * date, excerpt, content, image URL, then the int array. Reading in any other order would put
 * values into the wrong fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news post as ActusFragment reads it from the site. It travels to FicheActusActivity as the
 * Parcelable extra "actus"; its summary is its excerpt.
 */
public class Article implements Parcelable {

    private final int id;
    private final String title;
    private final String date;
    private final String excerpt;
    private final String content;
    private final String imageUrl;
    private final int[] numbers;

    public Article(int id, String title, String date, String excerpt, String content, String imageUrl, int[] numbers) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.excerpt = excerpt;
        this.content = content;
        this.imageUrl = imageUrl;
        this.numbers = numbers;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getSummary() {
        return excerpt;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        // 0 means no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(excerpt);
        dest.writeString(content);
        dest.writeString(imageUrl);
        // writeIntArray writes the length before the items, or −1 for null, and createIntArray
        // reads that back, so a null array returns as null.
        dest.writeIntArray(numbers);
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read matches the write at the same
            // position.
            return new Article(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.createIntArray());
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
