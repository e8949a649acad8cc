/*
 * Stand-in for the support library's ListFragment: the ListView with id android.R.id.list in the
 * fragment's own view gets the adapter, and its item clicks reach a(ListView, View, int, long).
 */
package android.support.v4.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {

    /** onListItemClick */
    public void a(ListView l, View v, int position, long id) {
    }

    /** setListAdapter */
    public void a(ListAdapter adapter) {
        final ListView list = (ListView) getView().findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a(list, view, position, id);
            }
        });
    }
}
