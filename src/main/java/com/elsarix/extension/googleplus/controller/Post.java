/*
 * Holds the three strings of a post and carries them through a Parcel. Each has check treats null
 * and empty alike as absent.
 */
package com.elsarix.extension.googleplus.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ShareFunction gathers to share; it travels to GooglePlusActivity as an Intent extra.
 * imagePath is a file URI string, or "" when there is no image.
 */
public class Post implements Parcelable
{
    public String text;
    public String url;
    public String imagePath;


    public Post()
    {
    }


    public boolean hasText()
    {
        return text != null && text.length() > 0;
    }

    public boolean hasUrl()
    {
        return url != null && url.length() > 0;
    }

    public boolean hasImage()
    {
        return imagePath != null && imagePath.length() > 0;
    }


    //
    //
    //  PARCELABLE
    //
    //

    @Override
    public int describeContents()
    {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( text );
        dest.writeString( url );
        dest.writeString( imagePath );
    }

    /**
     * createFromParcel must read the fields in the order writeToParcel wrote them: text, url, then
     * imagePath. Changing one order without the other silently swaps the values.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>()
    {
        @Override
        public Post createFromParcel( Parcel in )
        {
            Post post = new Post();
            post.text = in.readString();
            post.url = in.readString();
            post.imagePath = in.readString();
            return post;
        }

        @Override
        public Post[] newArray( int size )
        {
            return new Post[size];
        }
    };

}
