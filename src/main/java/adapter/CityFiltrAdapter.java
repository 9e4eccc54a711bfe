package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.GARVIRIO.R;

import java.util.ArrayList;
import java.util.List;

import models.CityGetSet;

// Extends BaseAdapter and implements Filterable because BaseAdapter
// has no filtering functionality
public class CityFiltrAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<CityGetSet> cities;
    private String[] _cities;
    private Typeface typeLatoRegular;
    private LayoutInflater inflater = null;
    private List<CityGetSet> cities_orignal;
    private static String getCityName = "";

    /**
     * Wraps each name in its own CityGetSet, so rows and filter matches work on objects while
     * callers pass plain strings. An empty array gives an empty list.
     */
    public CityFiltrAdapter(Activity context, String[] cityNames) {
        this.context = context;
        this._cities = cityNames;
        cities = new ArrayList<CityGetSet>();
        // Loaded once here and applied to every row in getView.
        typeLatoRegular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Lato-Regular.ttf");
        for (int i = 0; i < _cities.length; i++) {
            CityGetSet citygetset = new CityGetSet();
            citygetset.setCity_name(_cities[i]);
            cities.add(citygetset);
        }
        // Both fields start as the same list. publishResults only reassigns cities, so this one
        // keeps every city for later filtering.
        cities_orignal=cities;
    }

    /**
     * Return the number of items in the list.
     */
    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * Return the specified position itself.
     */
    @Override
    public Object getItem(int position) {
        // Returns the position, not the CityGetSet; callers read the city by index.
        return position;
    }

    /**
     * Return the position of the item in the array.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_city_list_item, null);
            holder.txtCity = view.findViewById(R.id.txtCity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtCity.setTypeface(typeLatoRegular);
        holder.txtCity.setText(cities.get(position).getCity_name());
        return view;
    }

    private class ViewHolder {
        TextView txtCity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * @param constraint=whatever we type in edittext with respect our array changes that will reflact through this method
             * @return it is an Object that containing the data and the number of counts for adapter to update itself
             */
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // SuppressLint only silences lint's warning about locale-dependent toLowerCase
                // below.
                FilterResults filterResults = new FilterResults();
                ArrayList<CityGetSet> tempList = new ArrayList<CityGetSet>();
                //constraint is the result from text you want to filter against.
                //cities_orignal is the data set you will filter from
                if (cities_orignal == null)
                    cities_orignal = new ArrayList<CityGetSet>(cities);
                // A null or empty query yields the full original list.
                if (constraint != null && constraint.length() != 0) {
                    // Query and names are both lowercased, so "del" matches "Delhi".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < cities_orignal.size(); i++) {
                        String data = cities_orignal.get(i).getCity_name();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            // Matches are new objects holding only the name.
                            tempList.add(new CityGetSet(cities_orignal.get(i).getCity_name()));
                        }
                    }
                    // following two lines is very important
                    // as publish result can only take FilterResults objects
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    filterResults.count = cities_orignal.size();
                    filterResults.values = cities_orignal;

                }
                return filterResults;
            }

            /**
             *
             * @param contraint=whatever we type in edittext with respect our array changes that will reflact through this method
             * @param results
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Replacing the list rather than changing it leaves cities_orignal unfiltered, and
                // getCount follows the new size.
                cities = (ArrayList<CityGetSet>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
