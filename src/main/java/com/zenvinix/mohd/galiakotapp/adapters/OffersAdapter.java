/*
 * Shows a list of offers in a RecyclerView. Each card shows the merchant name, the expiry date, a
 * discount label and an image loaded with a donut progress indicator. Tapping a card opens
 * QRScanActivity with the offer's fields as string extras, plus a code built from the offer and a
 * stored email value. View lookups happen in onCreateViewHolder and are stored on the holder,
 * whose constructor sets nothing.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.QRScanActivity;
import com.zenvinix.mohd.galiakotapp.models.response.GetOffersResponse;
import com.zenvinix.mohd.galiakotapp.util.ImageLoader;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.TopUsersViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int BUTTON_TYPE = 1;
    private Context mContext;
    List<GetOffersResponse.Offer> offers;
    Activity activity;

    public OffersAdapter(Context mContext, Activity activity, List<GetOffersResponse.Offer> offers) {
        this.mContext = mContext;
        this.offers = offers;
        this.activity = activity;
    }

    @Override
    public TopUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's fields are filled here, after construction, because TopUsersViewHolder's
        // constructor only calls super. The same layout is used whatever viewType is passed.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_offers_details, parent, false);
        TopUsersViewHolder viewHolder = new TopUsersViewHolder(item);
        viewHolder.txtOffer = (TextView) item.findViewById(R.id.txtOffer);
        viewHolder.txtDate = (TextView) item.findViewById(R.id.txtDate);
        viewHolder.txtMerchant = (TextView) item.findViewById(R.id.txtMerchant);
        viewHolder.card = (CardView) item.findViewById(R.id.card);
        viewHolder.image = (ImageView) item.findViewById(R.id.image);
        viewHolder.donutProgress = (DonutProgress) item.findViewById(R.id.donutProgress);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopUsersViewHolder holder, int position) {
        final GetOffersResponse.Offer offer = offers.get(position);
        holder.txtMerchant.setText(offer.getShopName());
        holder.txtDate.setText(offer.getExpiryDate());
        // A discount type that is non-null, non-empty, not the text "null" and not "Percent"
        // (case-insensitive) is shown as cashback; anything else is shown as a percentage. For
        // discount 50, type "Flat" gives "50₹ cashback", while type "percent" or null gives "50 %
        // OFF".
        if (offer.getDiscountType() != null && !offer.getDiscountType().equalsIgnoreCase("") && !offer.getDiscountType().equalsIgnoreCase("null") && !offer.getDiscountType().equalsIgnoreCase("Percent")) {
            holder.txtOffer.setText(offer.getDiscount() + "₹ cashback");
        } else {
            holder.txtOffer.setText(offer.getDiscount() + " % OFF");
        }

        // Concatenating with "" turns a null image value into the text "null" before it is passed
        // to the loader.
        ImageLoader.image("" + offer.getOfferImage(), holder.image, holder.donutProgress, activity);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, QRScanActivity.class);
                // Each extra is forced to a String by concatenation, so null fields arrive as
                // "null".
                i.putExtra("shopname", "" + offer.getShopName());
                i.putExtra("date", "" + offer.getExpiryDate());
                i.putExtra("offer", "" + offer.getDiscount());
                i.putExtra("type", "" + offer.getDiscountType());
                i.putExtra("min", "" + offer.getMinimumAmount());
                i.putExtra("desc", "" + offer.getRemark());
                // The code extra joins the user name, the offer code and the "email1" value from
                // MySharedpreference with no separator.
                i.putExtra("code", offer.getUserName()+offer.getOfferCode()+MySharedpreference.getInfo("email1",activity));
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the adapter position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position and creates a separate one for every other position.
        return position;
    }




    /**
     * View holder for data items
     */
    static class TopUsersViewHolder extends RecyclerView.ViewHolder {
        TextView txtOffer, txtDate, txtMerchant;
        CardView card;
        ImageView image;
        DonutProgress donutProgress;


        public TopUsersViewHolder(View view) {
            super(view);

        }
    }
}
