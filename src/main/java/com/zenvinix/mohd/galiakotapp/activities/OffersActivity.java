/*
 * Shows the user's offers in a list, first from rows cached in the local database and then
 * replaced from the server. initRecyclerView runs on every onResume, so each return to the screen
 * rebuilds the adapter from the cache and sends a fresh request keyed by the stored email1 value.
 * The reply decides the cache: a 200 replaces it with the returned offers, a 404 saying no offers
 * empties it, and any other status leaves it unchanged.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.OffersAdapter;
import com.zenvinix.mohd.galiakotapp.models.request.OffersRequest;
import com.zenvinix.mohd.galiakotapp.models.response.GetOffersResponse;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.DatabseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.Global;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OffersActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    DatabseHelper databseHelper;
    OffersAdapter adapter;
    List<GetOffersResponse.Offer> offers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_offers);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTextFont(toolbar);
        // Title and an up arrow; the list itself is set up in onResume, not here.
        getSupportActionBar().setTitle("Offers");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rvWafat);
        databseHelper = new DatabseHelper(getApplicationContext());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cached rows are shown at once, before the network reply arrives.
        offers = databseHelper.getAllData();
        adapter = new OffersAdapter(this, this, offers);
        mRecyclerView.setAdapter(adapter);

        showProgressDialog("Please wait...");
        // Runs the request on the io scheduler and delivers the reply on the main thread, where
        // the adapter is updated.
        ApiServicesClient.getApiServices().getOffers(new OffersRequest(MySharedpreference.getInfo("email1", this)))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<GetOffersResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("MerchantVerification", "onError: " + e.getMessage());
                String errorMsg = (!Global.isNetworkAvailable(OffersActivity.this))
                        ? getResources().getString(R.string.text_network_error)
                        : getResources().getString(R.string.text_generic_error);
                onDisplayError(errorMsg);
            }

            @Override
            public void onNext(GetOffersResponse response) {
                hideProgressDialog();
                if (response != null) {
                    if (response.getStatusCode() == 200) {
                        // The cache is cleared before inserting so old rows do not remain beside
                        // the new ones; the list given to the adapter is cleared and refilled in
                        // place rather than replaced.
                        databseHelper.clear();
                        databseHelper.insert_data(response.getOffers());
                        offers.clear();
                        offers.addAll(response.getOffers());
                        adapter.notifyDataSetChanged();

                    } else if (response.getStatusCode() == 404) {
                        // Only a 404 whose message contains "Offers not found" empties the cache
                        // and list and shows that message; other 404s change nothing.
                        if (response.getMessage().contains("Offers not found")) {
                            databseHelper.clear();
                            databseHelper.insert_data(response.getOffers());
                            offers.clear();
                            adapter.notifyDataSetChanged();
                            Toast.makeText(OffersActivity.this.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any other status keeps the cached list on screen and shows a generic
                        // toast.
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRecyclerView();
    }
}
