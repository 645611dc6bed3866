/*
 * Holds one partner's name, description, logo, thanks text and web address; PartnerAdapter reads
 * them when it binds a row.
 */
package unnamed;

/**
 * A partner of the club as PartenaireActivity lists it.
 */
public class Partner {

    private final String name;
    private final String description;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    private final int logo;
    private final String thanks;
    private final String url;

    public Partner(String name, String description, int logo, String thanks, String url) {
        this.name = name;
        this.description = description;
        this.logo = logo;
        this.thanks = thanks;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getLogo() {
        return logo;
    }

    public String getThanks() {
        return thanks;
    }

    public String getUrl() {
        return url;
    }
}
