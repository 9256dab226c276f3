package download;

import config.MetaDetailConfig;

/** Settings of the download detail page: which title-bar buttons show, its title, type and layout. */
public class DetailConfig implements MetaDetailConfig {
    public boolean showTitle;
    public boolean showBack;
    public boolean showShare;
    public boolean showRefresh;
    public boolean showMore;
    public boolean closable;
    public boolean immersive;
    public String title;
    public int type;
    public int layout;
    /** Set by refresh(): the page reloads when shown. */
    public boolean reloadOnShow;

    @Override
    public void refresh() {
        reloadOnShow = true;
    }
}
