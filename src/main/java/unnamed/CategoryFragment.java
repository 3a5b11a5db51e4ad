/*
 * Three-column category browser. init starts a background GET for the top-level categories.
 * onRequestFinished fills four parallel lists and the left column's adapter from that reply.
 * CategoryTwoResponseHandler and CategoryPmodelResponseHandler later write this fragment's
 * package-private fields directly to fill the center and right columns. The sliding layout is
 * bound to the left list, the center list and the parent layout, and it reports to a
 * CategorySlidingListener that holds this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalritor.app.Fgm;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.customview.AnimationSildingLayout;
import com.mmall.http.bean.CategoryOneBean;
import com.mmall.http.bean.CategoryTwoBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fgm {

	private static final String TAG = CategoryFragment.class.getSimpleName();

    AnimationSildingLayout slidingLayout;

    private ListView leftList;
    ListView rightList;
    ListView centerList;
    
    //left
    CategoryLeftAdapter leftAdapter;
    /**
     * Parallel with leftTitles, leftImages and leftPtids: index i in each comes from the same
     * response entry, so one left row position indexes all four.
     */
    private List leftNames;
    private List leftTitles;
    private List leftImages;
    List leftPtids;
    private ImageView arrowLeft;
    
    //center
    CategoryCenterAdapter centerAdapter;
    List centerNames;
    /**
     * Written by the second-level response handlers; center rows follow the same order.
     */
    CategoryTwoBean.TwoType[] twoTypes;
    
    //right
    CategoryRightAdapter rightAdapter;
    List rightNames;
    
    private EditText searchBox;
    private CategoryOneBean categoryOne;
    CategoryTwoBean categoryTwo;
    
    /**
     * Passed to CategoryCenterAdapter when CategoryTwoResponseHandler builds the center column.
     */
    public int selectedLeftIndex;//position flag for left itemclick

    String leftPtype;
    String centerPtwotype;
    
    ImageView arrowTwo;
    
    RelativeLayout parentView;


    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment, null);
    }
    
    @Override
    protected void initControl() {
       
    	Log.e(TAG, "initControl right_popon_window");
        
        leftList = (ListView) ui.findViewById(R.id.left_list);
        
        centerList = (ListView) ui.findViewById(R.id.center_list);     
        
        rightList = (ListView) ui.findViewById(R.id.right_list);
                
        searchBox = (EditText) ui.findViewById(R.id.search_img__category);
        
        arrowLeft = (ImageView) ui.findViewById(R.id.img_arrow);
        
        arrowTwo = (ImageView) ui.findViewById(R.id.img_arrow_two);
        
        parentView = (RelativeLayout) findViewById(R.id.parentView_layout); 
        
        slidingLayout = (AnimationSildingLayout) ui.findViewById(R.id.category_fragment_progress_id);
        // Binding must come after the lists and parent are found above, because the layout is
        // given those view references.
        slidingLayout.bindViews(leftList, centerList, parentView);
      
        slidingLayout.setSlidingListener(new CategorySlidingListener(this));                         

    }
    
    @Override
    protected void initControlEvent() {
    	
    	Log.e(TAG, "initControlEvent right_popon_window");
    	
        searchBox.setOnClickListener(new SearchClickListener2(this));
        leftList.setOnItemClickListener(new LeftItemClickListener(this));
        centerList.setOnItemClickListener(new CenterItemClickListener(this));
        rightList.setOnItemClickListener(new RightItemClickListener(this));
    }
    
    @Override
    protected void init() {
        // Starts the top-level request whose result reaches onRequestFinished.
        super.executeRequestTask(1641545, false);
    }
    
    @Override
    protected void onRequestPrepared() {
        // The progress view is the sliding layout's own view id.
        super.setProgressViewId(R.id.category_fragment_progress_id);     
    }
    
    @Override
    protected byte[] doRequestInBackground(HttpTool httpTool) {
        byte[] result;
        
        String url = "http://shop.example:80/api/category.html";
        
        // The query carries the constant kkwords value and the locale from preferences, defaulting
        // to "zh-CN".
        String requestUrl = url + "?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp" + "&lanage=" + AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");        
        
        result = httpTool.doGet(requestUrl); 
        
        return result;
    }

    @Override
    protected void onRequestFinished(int requestCode, byte[] bytes, HttpTool httpTool) {
        String json = httpTool.bytes2String(bytes);
        
        // Fresh lists on every reply, so a repeated request replaces the left rows instead of
        // adding to them.
        leftNames = new ArrayList();
        leftTitles = new ArrayList();
        leftImages = new ArrayList();
        leftPtids = new ArrayList();
        
        categoryOne = GJson.fromJson(json, CategoryOneBean.class);
        
        // If parsing returns null, the lists stay empty and the adapter below still shows an empty
        // left column.
        if (categoryOne != null) {
            CategoryOneBean.Data[] datas = categoryOne.getData();
            for(int i = 0; i < datas.length; i++){
              
                leftPtids.add(datas[i].getPtid());
                
                leftNames.add(datas[i].getName());
                
                leftTitles.add(datas[i].getTitle());
                
                leftImages.add(datas[i].getHimg());
              
            }
        }
        
        // A new adapter is set each time, using ui as the context.
        leftAdapter = new CategoryLeftAdapter(ui, leftNames, leftTitles, leftImages);
        leftList.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onSubmitPrepared() {
       
    }

    @Override
    protected byte[] doSubmitInBackground(HttpTool httpTool) {
        byte[] result = null;
        
        return result;
    }

    @Override
    protected void onSubmitFinished(int requestCode, byte[] bytes, HttpTool httpTool) {
      
    }
   

}
