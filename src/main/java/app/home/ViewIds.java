/*
 * Holds the view id constants that the home module's bindings read. Each one is copied from the
 * matching R.id field under the same name, so binding code can name ids through this class. It has
 * only static final int fields, kept in alphabetical order, and no behaviour.
 */
package app.home;

/**
 * View ids read by the home module's data bindings, from the generated R.
 */
public final class ViewIds {

    /**
     * The class holds only constants, so the constructor is private and no instance is ever made.
     */
    private ViewIds() {
    }

    /**
     * advertisement, banner, selection and video are also declared in Ids under the same names, so
     * code may reach those ids through either class.
     */
    public static final int advertisement = R.id.advertisement;
    public static final int aiv_loading = R.id.aiv_loading;
    public static final int banner = R.id.banner;
    public static final int card_banner = R.id.card_banner;
    public static final int card_video = R.id.card_video;
    public static final int cl_content = R.id.cl_content;
    public static final int cl_top = R.id.cl_top;
    public static final int content = R.id.content;
    public static final int evaluation = R.id.evaluation;
    public static final int fragment_container = R.id.fragment_container;
    public static final int iv_banner = R.id.iv_banner;
    public static final int iv_content = R.id.iv_content;
    public static final int iv_message = R.id.iv_message;
    public static final int iv_music = R.id.iv_music;
    public static final int iv_select_city = R.id.iv_select_city;
    public static final int layout_grid_advertisement = R.id.layout_grid_advertisement;
    public static final int ll_learn = R.id.ll_learn;
    public static final int rl_content = R.id.rl_content;
    public static final int rl_message = R.id.rl_message;
    public static final int selection = R.id.selection;
    public static final int stroke = R.id.stroke;
    public static final int tv_advertisement_title = R.id.tv_advertisement_title;
    public static final int tv_banners = R.id.tv_banners;
    public static final int tv_select_city = R.id.tv_select_city;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_video_desc = R.id.tv_video_desc;
    public static final int tv_video_more = R.id.tv_video_more;
    public static final int video = R.id.video;
    public static final int vp_banner = R.id.vp_banner;
}
