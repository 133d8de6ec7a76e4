/*
 * Fetches the asset list as a JSON array and shows it in a vertical RecyclerView. onCreate sets up
 * the list, shows the progress bar and calls JSON_DATA_WEB_CALL, which queues a GET request. On
 * success, JSON_PARSE_DATA_AFTER_WEBCALL turns each array element into an AssetListObject, appends
 * it to assetListObject1 and then attaches a new AssetListRecyclerAdapter over that list. Either
 * outcome of the request hides the progress bar, and onDestroy cancels whatever is still pending.
 */
package tz.go.cres;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetListRecyclerActivity extends AppCompatActivity {
      RecyclerView recyclerView;
      ProgressBar progressBar;
       Button button;
      /**
       * Created empty in onCreate and handed to the adapter by reference, so the adapter shows
       * exactly what this list holds.
       */
      List<AssetListObject> assetListObject1;

    RecyclerView.Adapter recyclerViewadapter;

    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RequestQueue requestQueue;
   JsonArrayRequest jsonArrayRequest;
    /**
     * JSON keys read from every array element; each must exist in the server's objects, or
     * getString throws for that element.
     */
    String ASSET_TAG ="asset_tag";
    String ASSET_NAME ="asset_name";
    String ASSET_CATEGORY ="asset_category";
    String LOCATION ="location";
    String SITE ="site";
    String DEPARTMENT ="department";
    String MANUFACTURE ="manufacture";
    String PURCHASING_COST ="purchase_cost";
    String DEPRECIATION_CLASS ="depreciation_class";
    String ASSET_PHOTO ="asset_photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assetlist_recycler_main);
        requestQueue = Volley.newRequestQueue(this);
        assetListObject1 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The RecyclerView's own size does not depend on how many rows the adapter holds, which
        // saves a full relayout when the content changes.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(AssetListRecyclerActivity.this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // Shown before the call so the wait is visible; both the success and the error listener
        // hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JSON_DATA_WEB_CALL();

    }

    public void JSON_DATA_WEB_CALL ()
    {
        // This constructor issues a GET; a reply that is not a JSON array ends in the error
        // listener rather than onResponse.
        jsonArrayRequest = new JsonArrayRequest("https://api.example/VolleyUpload/VolleyUpload/mob_api.php?runFunction=26",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressBar.setVisibility(View.GONE);
                        JSON_PARSE_DATA_AFTER_WEBCALL(response);
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AssetListRecyclerActivity.this, "Error", Toast.LENGTH_LONG).show();
                    }
                });

        requestQueue.add(jsonArrayRequest);
    }
    public void JSON_PARSE_DATA_AFTER_WEBCALL(JSONArray array){


        // An empty array adds nothing, and the adapter is still attached, so the screen shows an
        // empty list.
        for(int i = 0; i<array.length(); i++) {

            AssetListObject assetListItem = new AssetListObject();

            JSONObject json = null;
            // If one key is missing, getString throws at that field and the later fields of this
            // item stay unset; the partly filled item is still added below, so one bad element
            // does not stop the rest.
            try {
                json = array.getJSONObject(i);

                 assetListItem.setAssetTag(json.getString(ASSET_TAG));
                 assetListItem.setAssetName(json.getString(ASSET_NAME));
                 assetListItem.setAssetCategory(json.getString(ASSET_CATEGORY));
                 assetListItem.setLocation(json.getString(LOCATION));
                 assetListItem.setSite(json.getString(SITE));
                 assetListItem.setDepartment(json.getString(DEPARTMENT));
                 assetListItem.setManufacture(json.getString(MANUFACTURE));
                 assetListItem.setPurchaseCost(json.getString(PURCHASING_COST));
                 assetListItem.setDepreciationClass(json.getString(DEPRECIATION_CLASS));
                 assetListItem.setAssetPhoto(json.getString(ASSET_PHOTO));




            } catch (JSONException e) {
                e.printStackTrace();
            }

            assetListObject1.add(assetListItem);
        }

        // The adapter is created only after every element has been parsed, so all rows appear at
        // once.
        recyclerViewadapter = new AssetListRecyclerAdapter(assetListObject1, this);

        recyclerView.setAdapter(recyclerViewadapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Cancelling the requests still under way, so that no answer reaches the closed screen, and ending the queue's threads
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
