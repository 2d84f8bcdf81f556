/*
 * Caches offer records from GetOffersResponse in a local SQLite table named "offers" inside
 * "offers.db". insert_data appends one row per offer and stores every field as text, getAllData
 * reads all rows back into Offer objects by column position, and clear empties the table. The
 * column order set in onCreate ties writing and reading together: getAllData reads cursor index 0
 * as offerId through index 11 as desc. Adding, removing or reordering a column in onCreate must
 * therefore be matched in the Offer constructor call there.
 */
package com.zenvinix.mohd.galiakotapp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvinix.mohd.galiakotapp.models.response.GetOffersResponse;

import java.util.ArrayList;
import java.util.List;

public class DatabseHelper extends SQLiteOpenHelper {
    /**
     * Column-name constants shared by onCreate and insert_data, so both always refer to the same
     * columns.
     */
    public static String TABLE_NAME = "offers";
    public static String offerId = "offerId";
    public static String offerCode = "offerCode";
    public static String expiryDate = "expiryDate";
    public static String merchantId = "merchantId";
    public static String shopName = "shopName";
    public static String userName = "userName";
    public static String discount = "discount";
    public static String createdOn = "createdOn";
    public static String offerImage = "offerImage";
    public static String offertype = "offertype";
    public static String desc = "desc";
    public static String minAmount = " mini";

    public DatabseHelper(Context context) {
        // 6 is the schema version. SQLiteOpenHelper calls onCreate only when the file does not
        // exist yet, and calls onUpgrade when the stored version is lower. onUpgrade is empty, so
        // raising the version leaves the existing table as it is.
        super(context, "offers.db", null, 6);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column is text with no key or constraint, so identical offers can be stored more
        // than once.
        sqLiteDatabase.execSQL("create table " + TABLE_NAME + " ( " + offerId + " text , "
                + offerCode + " text , "
                + expiryDate + " text , "
                + merchantId + " text , "
                + shopName + " text , "
                + userName + " text , "
                + discount + " text , "
                + createdOn + " text , "
                + offerImage + " text , "
                + offertype + " text , "
                + minAmount + " text , "
                + desc + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void insert_data(List<GetOffersResponse.Offer> dataList) {

        // Rows are inserted one by one without a transaction. SQLiteDatabase.insert returns -1 on
        // failure, and the loop then goes on with the next offer.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        for (int i = 0; i < dataList.size(); i++) {

            ContentValues contentValues = new ContentValues();
            // The + "" turns each value, numeric ids included, into text; a null getter result
            // becomes the text "null".
            contentValues.put(offerId, dataList.get(i).getOfferId() + "");
            contentValues.put(offerCode, dataList.get(i).getOfferCode() + "");
            contentValues.put(expiryDate, dataList.get(i).getExpiryDate() + "");
            contentValues.put(merchantId, dataList.get(i).getMerchantId() + "");
            contentValues.put(shopName, dataList.get(i).getShopName() + "");
            contentValues.put(userName, dataList.get(i).getUserName() + "");
            contentValues.put(discount, dataList.get(i).getDiscount() + "");
            contentValues.put(createdOn, dataList.get(i).getCreatedOn() + "");
            contentValues.put(offerImage, dataList.get(i).getOfferImage() + "");
            contentValues.put(offertype, dataList.get(i).getDiscountType() + "");
            contentValues.put(minAmount, dataList.get(i).getMinimumAmount() + "");
            contentValues.put(desc, dataList.get(i).getRemark() + "");
            sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        }
    }

    public ArrayList<GetOffersResponse.Offer> getAllData() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ArrayList<GetOffersResponse.Offer> dataList = new ArrayList<>();
        // "select *" returns columns in table order, which the positional reads below rely on.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            do {

                // Indices 0, 3 and 6 (offerId, merchantId, discount) are parsed back to int. Index
                // 9 is offertype, filled from getDiscountType; 10 is the minimum amount; 11 is
                // desc, filled from getRemark.
                dataList.add(new GetOffersResponse.Offer(
                        Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        Integer.parseInt(cursor.getString(3)),
                        cursor.getString(4),
                        cursor.getString(5),
                        Integer.parseInt(cursor.getString(6)),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11)

                ));
            } while (cursor.moveToNext());
        }
        // Only the cursor is released; the database stays open for the helper's later calls.
        cursor.close();
        return dataList;
    }

    public void clear() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause deletes every row and keeps the table itself.
        sqLiteDatabase.delete(TABLE_NAME, null, null);

    }
}
