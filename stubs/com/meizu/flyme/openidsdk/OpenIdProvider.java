// Stand-in for Meizu's open-id content provider on the device (authority com.meizu.flyme.openidsdk): a query with selection argument "oaid" (or another id name) answers a "value" column holding an id made once per install.
package com.meizu.flyme.openidsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.UUID;

/**
 * Unlike the device's own provider, which answers device ids, this one makes a random id for each
 * name on the first query and keeps it in this app's preferences.
 */
public class OpenIdProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (selectionArgs == null || selectionArgs.length == 0) {
            return cursor;
        }
        String name = selectionArgs[0];
        SharedPreferences store = getContext().getSharedPreferences("com.meizu.flyme.openidsdk", Context.MODE_PRIVATE);
        String id = store.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(name, id).commit();
        }
        cursor.addRow(new Object[]{id});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
