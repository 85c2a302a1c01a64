/*
 * Tells the data binding framework how to build bindings for four news layouts. getDataBinder
 * looks the layout id up in layoutIdCodes, checks the root view's tag against the expected layout
 * tag, and builds the matching binding class. getLayoutId does the reverse lookup from tag to
 * layout id, and convertBrIdToString maps binding variable ids to names. collectDependencies lists
 * the other mappers the framework should also consult.
 */
package news.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import ce.baseui.BaseUiDataBinderMapper;
import ce.component.ComponentDataBinderMapper;
import ce.databinding.AppDataBinderMapper;
import ce.feature.FeatureDataBinderMapper;
import ce.library.LibraryDataBinderMapper;
import ce.resources.ResourceLayouts;
import ce.widget.WidgetDataBinderMapper;

import news.binding.ConversationItemBindingImpl;
import news.binding.ConversationListBindingImpl;
import news.binding.ConversationSummaryBindingImpl;
import news.binding.NewsConversationPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDataBinderMapper extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * treats 0 as an unknown layout.
     */
    private static final int LAYOUT_NEWSCONVERSATIONPAGE = 1;

    private static final int LAYOUT_CONVERSATIONLIST = 2;

    private static final int LAYOUT_CONVERSATIONITEM = 3;

    private static final int LAYOUT_CONVERSATIONSUMMARY = 4;

    /**
     * Maps each layout resource id to one of the codes above.
     */
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(4);
    static {
        layoutIdCodes.put(ResourceLayouts.news_fragment_conversation_list, LAYOUT_NEWSCONVERSATIONPAGE);
        layoutIdCodes.put(ResourceLayouts.news_fragment_news_list, LAYOUT_CONVERSATIONLIST);
        layoutIdCodes.put(ResourceLayouts.news_item_conversation, LAYOUT_CONVERSATIONITEM);
        layoutIdCodes.put(ResourceLayouts.news_item_news, LAYOUT_CONVERSATIONSUMMARY);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Handed back to the framework so that layouts from these modules resolve through their
        // own mappers.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(7);
        dependencies.add(new DataBinderMapperImpl());
        dependencies.add(new LibraryDataBinderMapper());
        dependencies.add(new AppDataBinderMapper());
        dependencies.add(new WidgetDataBinderMapper());
        dependencies.add(new ComponentDataBinderMapper());
        dependencies.add(new FeatureDataBinderMapper());
        dependencies.add(new BaseUiDataBinderMapper());
        return dependencies;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Null for ids outside 0 to 15.
        return BrIdMap.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // An unknown layout gives code 0 and falls through to the null return.
        int code = layoutIdCodes.get(layoutId);
        if(code > 0) {
            Object tag = view.getTag();
            // A known layout's view must carry a tag, since the tag is what gets matched below.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: a view inflated from news_item_news has the tag layout/news_item_news_0,
            // maps to code 4 and gets a ConversationSummaryBindingImpl; any other tag on that
            // layout throws.
            switch(code) {
                case LAYOUT_NEWSCONVERSATIONPAGE: {
                    if ("layout/news_fragment_conversation_list_0".equals(tag)) {
                        return new NewsConversationPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_fragment_conversation_list is invalid. Received: " + tag);
                }
                case LAYOUT_CONVERSATIONLIST: {
                    if ("layout/news_fragment_news_list_0".equals(tag)) {
                        return new ConversationListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_fragment_news_list is invalid. Received: " + tag);
                }
                case LAYOUT_CONVERSATIONITEM: {
                    if ("layout/news_item_conversation_0".equals(tag)) {
                        return new ConversationItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_item_conversation is invalid. Received: " + tag);
                }
                case LAYOUT_CONVERSATIONSUMMARY: {
                    if ("layout/news_item_news_0".equals(tag)) {
                        return new ConversationSummaryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_item_news is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // The array form builds no binding and returns null in every case, after only checking
        // that a known layout's first view has a tag.
        if(views == null || views.length == 0) {
            return null;
        }
        int code = layoutIdCodes.get(layoutId);
        if(code > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null or unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested holder, so the map is filled the first time getLayoutId uses it; its keys are the
     * same tags getDataBinder expects.
     */
    private static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

        static {
            layoutIds.put("layout/news_fragment_conversation_list_0",ResourceLayouts.news_fragment_conversation_list);
            layoutIds.put("layout/news_fragment_news_list_0",ResourceLayouts.news_fragment_news_list);
            layoutIds.put("layout/news_item_conversation_0",ResourceLayouts.news_item_conversation);
            layoutIds.put("layout/news_item_news_0",ResourceLayouts.news_item_news);
        }
    }

    /**
     * Nested holder filled the first time a name is looked up; it holds ids 0 to 15.
     */
    private static class BrIdMap {
        public static final SparseArray<String> brIdNames = new SparseArray<String>(17);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "supportPageIndex");
            brIdNames.put(2, "supportBack");
            brIdNames.put(3, "content");
            brIdNames.put(4, "supportSaveImage");
            brIdNames.put(5, "selectedIndex");
            brIdNames.put(6, "selectedGroupIdx");
            brIdNames.put(7, "signalCloseUI");
            brIdNames.put(8, "selectedIdxInGroup");
            brIdNames.put(9, "showDialog");
            brIdNames.put(10, "shouldClose");
            brIdNames.put(11, "supportDelete");
            brIdNames.put(12, "isSelected");
            brIdNames.put(13, "viewModel");
            brIdNames.put(14, "pageList");
            brIdNames.put(15, "model");
        }
    }
}
