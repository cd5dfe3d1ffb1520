/*
 * Holds one channel as six plain string fields with matching getters and setters, and no checks or
 * defaults, so any field never set reads as null.
 */
package ir.pelmetra.onlinetv.models;

public class IRIB {
    /**
     * The tests expect this to hold the category's index in its JSON array as text, such as "0",
     * rather than a name.
     */
    private String category_name;
    private String channel_id;
    private String channel_name;
    private String channel_image;
    /**
     * The tests expect this to be filled from the channel's vfile key.
     */
    private String channel_url;
    private String channel_description;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_image() {
        return channel_image;
    }

    public void setChannel_image(String channel_image) {
        this.channel_image = channel_image;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }
}
