/*
 * Collects the fields of one feed entry as a parser reports them to setField as name and value
 * pairs. Relative link and media_link values are resolved against a base built from the feed-level
 * feed_xmlbase and the entry-level xmlbase values. reset clears the per-entry fields but keeps
 * feedBaseUrl and channelImage, so one instance can be reused for several entries of the same
 * feed. extractThumbnail can fill an empty thumbnail from the first image in an HTML fragment.
 */
package com.mivorio.dev133664.app345461;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/** Represents a single entry in an XML formatted feed file.
 * 
 *  This class stores the fields from an rss or atom feed.
 */
public final class FeedEntry
{
    String title;
    String link;
    String mediaLink;
    String thumbnail;
    String description;
    String content;
    String pubDate;
    String updated;
    String encoded;
    String channelImage;
    long entryId;
    boolean hasDate;
    boolean enabled;
    /**
     * Current date captured at construction. reset copies it into pubDate, so an entry without a
     * date field still has one.
     */
    String defaultDate;
    ContentResolver resolver;
    boolean loadImages;
    boolean localFeed = false;
    /**
     * Feed-level base that survives reset. It prefixes the first entry-level xmlbase of each
     * entry.
     */
    private String feedBaseUrl;
    /**
     * Entry-level base used to resolve relative link and media_link values; reset clears it.
     */
    private String baseUrl;
    
    FeedEntry(ContentResolver resolver, long entryId, boolean loadImages, boolean localFeed)
    {
        this.loadImages = loadImages;
        this.resolver = resolver;
        this.entryId = entryId;
        
        this.localFeed = localFeed;
        
        // defaultDate must be set before reset runs, because reset copies it into pubDate.
        defaultDate = FeedUtils.getCurrentDate();
        reset();
        
        // Set after reset because reset does not touch these, so they persist from one entry to
        // the next.
        feedBaseUrl = "";
        channelImage = "";
    }

    public final void reset()
    {
        title = "";
        link = "";
        mediaLink = "";
        thumbnail = "";
        description = "";
        content = "";
        pubDate = defaultDate;
        updated = "";
        encoded = "";
        baseUrl = "";
        enabled = true;
        hasDate = false;
    }
    
    /** Sets the value of a field for this entry. */
    public final void setField(String field, String value)
    {
        // Field names are compared with ==, so only the same String instances as these literals
        // match; any other name is ignored.
        if (field == "title")
        {
            title = value;
        }
        else if (field == "link")
        {
            if (value.startsWith("/"))
            {
                value = value.substring(1);
            }
            if (value != null)
            {
                // Check if the source is inconsistent and 
                // include the base url.
                if (baseUrl.equals("") == false && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
                {
                    link = baseUrl + "/" + value;
                }
                else
                {
                    link = value;
                }
            }
            
            link = link.replaceAll("\0", "");
            link = link.trim();
        }
        else if (field == "media_link")
        {
            if (value.startsWith("/"))
            {
                value = value.substring(1);
            }
            if (value != null)
            {
                // Check if the source is inconsistent and 
                // include the base url.
                if (baseUrl.equals("") == false && value.indexOf("http://") == -1 && value.indexOf("https://") == -1)
                {
                    mediaLink = baseUrl + "/" + value;
                }
                else
                {
                    mediaLink = value;
                }
            }
            
            // Unlike link, the media link is stripped of null characters but not trimmed.
            mediaLink = mediaLink.replaceAll("\0", "");
        }
        else if (field == "description")
        {
            // Repeated pieces are joined with one space, so "Hello" and then "world" give "Hello
            // world"; content is joined the same way.
            if (description.equals("") == false)
            {
                description += " ";
            }
            
            description += value;
        }
        else if (field == "content")
        {
            if (content.equals("") == false)
            {
                content += " ";
            }
            
            content += value;
        }
        else if (field == "pubdate")
        {
            // Both date fields set hasDate, but only pubdate replaces the default date.
            hasDate = true;
            pubDate = FeedUtils.formatDate(value);
        }
        else if (field == "updated")
        {
            hasDate = true;
            updated = FeedUtils.formatDate(value);
        }
        else if (field == "thumb")
        {
            thumbnail = value;
        }
        else if (field == "encoded")
        {
            encoded = value;
        }
        else if (field == "xmlbase")
        {
            // Remove forward slash from the beginning.
            if (value.startsWith("/"))
            {
                value = value.substring(1);
            }
            
            // Remove forward slash from the end.
            if (value.endsWith("/"))
            {
                value = value.substring(0, value.length() - 1);
            }
            
            if (baseUrl.equals(""))
            {
                if (feedBaseUrl.equals("") == false)
                {
                    baseUrl = feedBaseUrl + "/" + value;
                }
                else
                {
                    baseUrl = value;
                }
            }
            else
            {
                baseUrl += "/" + value;
            }
        }
        else if (field == "feed_xmlbase")
        {
            // Only a dot after the last slash is read as a file name, so "h/d/feed.xml" becomes
            // "h/d". A value of "h/d/" keeps its last segment and loses only the trailing slash.
            int lastIndex = value.lastIndexOf("/");
            if (lastIndex != -1 && value.indexOf(".", lastIndex) != -1)
            {
                // This is probably pointing at a file not a directory.
                value = value.substring(0, lastIndex);
            }
            
            // Remove any trailing forward slash.
            if (value.endsWith("/"))
            {
                value = value.substring(0, value.length() - 1);
            }
            
            feedBaseUrl = value;
        }
        else if (field == "channel_image")
        {
            channelImage = value;
        }
    }
    
    /** Can optionally be called to extract a thumbnail from the description.
     * 
     * @return true if a thumbnail was found and assigned to thumbnail.
     */
    final boolean extractThumbnail(final String description)
    {
        // An existing thumbnail is kept, and false is returned without parsing.
        if (thumbnail == null || thumbnail.equals(""))
        {
            Document document = Jsoup.parse(description);
            if (document == null)
            {
                document = Jsoup.parseBodyFragment(description);
            }
            
            if (document != null)
            {
                // Only the first img element counts. Jsoup's attr returns an empty string when src
                // is missing, so an image without src gives false.
                Elements selection = document.select("img");
                
                Element image = selection.first();
                
                if (image != null)
                {
                    thumbnail = image.attr("src");
                }
            }
            
            if (thumbnail != null && thumbnail.equals("") == false)
            {
                return true;
            }
        }
        
        return false;
    }
}
