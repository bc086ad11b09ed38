/*
 * Backs a country spinner whose rows each show a flag and a name. The closed spinner view normally
 * shows the country at the given position. After selectCountry it shows the stored pending name
 * and code once, then falls back to the position. Drop-down rows always inflate a fresh view and
 * show the country at their position. Positions outside the list resolve to the first country.
 */
package minh095.tdt.toeflwords.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.haipq.android.flagkit.FlagImageView;

import java.util.List;

import minh095.tdt.toeflwords.R;

public class LanguageSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private List<Country> countries;
    /**
     * Set by selectCountry and read by the next getView. Once shown, the name is emptied, which
     * stops it being shown again; the stale code is then ignored.
     */
    private String pendingCode, pendingName;

    public static class Country{
        String name;
        String key;
        String countryCode;

        public void setName(String name)
        {
            this.name = name;
        }

        public String getKey()
        {
            return key;
        }
        public void setKey(String key)
        {
            this.key = key;
        }

        public void setCountryCode2(String countryCode)
        {
            this.countryCode = countryCode;
        }

        /**
         * Matches only when name, key and country code all match, and selectCountry's indexOf
         * relies on this match.
         */
        @Override
        public boolean equals(Object obj) {

            return ((obj instanceof Country)
                    && ((Country)obj).name.equals(name)
                    && ((Country)obj).key.equals(key)
                    && ((Country)obj).countryCode.equals(countryCode));
        }
    }

    public LanguageSpinnerAdapter(Context context, int textViewResourceId,
                          List countries) {
        super(context, textViewResourceId, countries);
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    /**
     * Any exception from the list lookup, such as a negative or past-the-end position, falls back
     * to index 0. With three countries, position 5 returns the first.
     */
    public Country getCountry(int position){
        Country country;
        try{
            country = countries.get(position);
        }catch(Exception e){
            country = countries.get(0);
        }
        return country;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the country's name and code for the next getView even when no equal country is in the
     * list, in which case the returned index is -1.
     */
    public int selectCountry(Country country){
        this.pendingName = country.name;
        this.pendingCode = country.countryCode;
        return countries.indexOf(country);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // Inflates only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate( R.layout.layout_spinner_menu, parent, false);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.text1);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        Country country = this.getCountry(position);

        //To enable flag in spinner listview:
        FlagImageView flagImg = (FlagImageView)convertView.findViewById(R.id.flagView);


        // The pending values win only when the name is non-blank. Emptying it here means the
        // following getView shows the country at its position again.
        if(this.pendingName!= null && !this.pendingName.isEmpty() && this.pendingName.trim().length()>0){
            textView.setText(pendingName);
            flagImg.setCountryCode(this.pendingCode);
            this.pendingName = "";
        }else{
            flagImg.setCountryCode(country.countryCode);
            textView.setText(country.name);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // Ignores the recycled view and inflates a new one on each call.
        View mySpinner = LayoutInflater.from(context).inflate( R.layout.layout_spinner_item, prnt, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.text1);


        Country country = this.getCountry(position);
        main_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        main_text.setText(country.name);

        //To enable flag in spinner listview:
        FlagImageView imgFlag = (FlagImageView)mySpinner.findViewById(R.id.flagView);
        imgFlag.setCountryCode(country.countryCode);


        return mySpinner;
    }
}
