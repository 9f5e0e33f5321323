/*
 * Reads the cached teacher address book JSON from preferences, groups each teacher under the
 * lowercase first letter of firstChar, orders those groups alphabetically and binds them to the
 * list view. loadContacts fills the static sections list in input order, using addSection to
 * create each new letter group, then calls showContacts. showContacts copies the groups into
 * contacts in sorted key order and hands contacts to the adapter. Both lists are rebuilt on every
 * onCreateView. rootView must be inflated before loadContacts runs, because showContacts looks up
 * the ListView inside it.
 */
package cn.meltania.gyy.tv.activity.more.schoolcontacts.byname;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.more.schoolcontacts.adapter.SchoolContactsByNameAdapter;
import cn.meltania.gyy.tv.util.DialogHelper;
import cn.meltania.gyy.tv.util.JsonUtils;
import cn.meltania.gyy.tv.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByNameFragment extends Fragment
{

    private List		contacts;					// sections sorted by key
    /**
     * Static, so every instance of this fragment shares it and other classes can reach it as
     * ByNameFragment.sections; loadContacts replaces it with a new list on each call.
     */
    public static List	sections;					// one single-key map per initial letter

    private View		rootView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {

        // Inflated with no parent, then loadContacts runs synchronously in this call, so parsing
        // and adapter setup finish before the view is returned.
        rootView = inflater.inflate( R.layout.fragment_schoolcontacts_byname, null );
        loadContacts();
        return rootView;
    }

    private void loadContacts()
    {
        // Expects a JSON object with a "root" array. If parsing fails or "root" is missing, the
        // JSONException is caught and printed and showContacts is never reached, so no adapter is
        // set and the progress dialog is not dismissed here.
        String data = PreferenceStore.getInstance().getString(getActivity(),
                "teas_address_book");

        // New lists on each call, so recreating the view does not duplicate groups.
        sections = new ArrayList();
        contacts = new ArrayList();

        try
        {
            JSONObject jsonObject = new JSONObject( data );// 创建json对象;
            JSONArray jsonAry = jsonObject.getJSONArray( "root" );
            for (int i = 0; i < jsonAry.length(); i++)
            {
                Map contact = new HashMap();
                jsonObject = jsonAry.getJSONObject( i );
                String fc = jsonObject.getString( "firstChar" );
                // firstChar must be non-empty, and only its first character is used. fc keeps its
                // case for addSection, which compares ignoring case, while qq is the lowercase
                // lookup key, so "B" and "b" both end up in group "b".
                fc = fc.substring( 0, 1 );
                String qq = fc.toLowerCase();
                String teaName = JsonUtils.getString( jsonObject, "name" );
                String teaId = JsonUtils.getString( jsonObject, "teaid" );
                String teaPic = JsonUtils.getString( jsonObject, "headPictureUrl" );
                String dpt = JsonUtils.getString( jsonObject, "deptNo" );
                contact.put( "teaName", teaName );
                contact.put( "headUrl", teaPic );
                // An empty deptNo is stored as "1010"; any other value is stored unchanged.
                if (dpt.equals( "" ))
                {
                    contact.put( "dep", "1010" );
                }
                else
                {
                    contact.put( "dep", dpt );
                }
                contact.put( "teaid", teaId );

                // For the first entry sections is still empty, so the search could never match and
                // the group is created directly. Later entries scan sections linearly for the map
                // that holds key qq.
                if (i != 0)
                {
                    int mPosition = 0;
                    boolean isExist = false;
                    for (int j = 0; j < sections.size(); j++)
                    {
                        Map map = (Map) sections.get( j );
                        if (map.containsKey( qq ))
                        {
                            isExist = true;
                            mPosition = j;
                            break;
                        }
                    }// for

                    if (isExist)
                    {
                        // Appending to an existing group keeps the contacts in each group in JSON
                        // array order.
                        List li = (List) ((Map) (sections.get( mPosition ))).get( qq );
                        li.add( contact );
                    }// if
                    else
                    {
                        // For a new letter, a fresh list and map go to addSection, which adds them
                        // only if fc is a letter a to z.
                        Map<Object, Object> sMap = new HashMap<Object, Object>();
                        List lsSg = new ArrayList();
                        lsSg.add( contact );
                        addSection( fc, lsSg, sMap );
                    }// else

                }// if
                else
                {
                    Map<Object, Object> sMap = new HashMap<Object, Object>();
                    List lsSg = new ArrayList();
                    lsSg.add( contact );
                    addSection( fc, lsSg, sMap );
                }
            }
            // Runs once, after every entry has been grouped.
            showContacts( sections );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores lst under the lowercase letter that equals fc and appends mp to sections; fc is one
     * character, so at most one branch matches. For anything else, such as a digit, no branch
     * matches and nothing is added, so that contact is dropped, and later contacts with the same
     * initial find no group and are dropped too. Every map added therefore holds exactly one key,
     * which showContacts relies on.
     */
    @SuppressWarnings( "rawtypes" )
    private void addSection( String fc, List lst, Map mp )
    {
        if (fc.equalsIgnoreCase( "a" ))
        {
            mp.put( "a", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "b" ))
        {

            mp.put( "b", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "c" ))
        {
            mp.put( "c", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "d" ))
        {
            mp.put( "d", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "e" ))
        {
            mp.put( "e", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "f" ))
        {
            mp.put( "f", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "g" ))
        {
            mp.put( "g", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "h" ))
        {

            mp.put( "h", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "i" ))
        {
            mp.put( "i", lst );
            sections.add( mp );

        }
        if (fc.equalsIgnoreCase( "j" ))
        {
            mp.put( "j", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "k" ))
        {
            mp.put( "k", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "l" ))
        {
            mp.put( "l", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "m" ))
        {
            mp.put( "m", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "n" ))
        {
            mp.put( "n", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "o" ))
        {
            mp.put( "o", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "p" ))
        {
            mp.put( "p", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "q" ))
        {
            mp.put( "q", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "r" ))
        {
            mp.put( "r", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "s" ))
        {
            mp.put( "s", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "t" ))
        {
            mp.put( "t", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "u" ))
        {
            mp.put( "u", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "v" ))
        {
            mp.put( "v", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "w" ))
        {
            mp.put( "w", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "x" ))
        {
            mp.put( "x", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "y" ))
        {
            mp.put( "y", lst );
            sections.add( mp );
        }
        if (fc.equalsIgnoreCase( "z" ))
        {
            mp.put( "z", lst );
            sections.add( mp );
        }
    }

    /**
     * Example: sections [{"m":…},{"a":…}] gives keys [m,a], which sort to [a,m], so contacts
     * becomes [{"a":…},{"m":…}]. An empty sList leaves contacts empty.
     */
    @SuppressWarnings( "rawtypes" )
    private void showContacts( List sList )
    {
        List keyList = new ArrayList();
        for (int i = 0; i < sList.size(); i++)
        {
            Map map = (Map) sList.get( i );
            // Each group map holds exactly one key, so the first key is the group's letter.
            String key = (String) map.keySet().iterator().next();// 取得第一个元素 如:
                                                                 // a
            keyList.add( key );
        }

        // Debug output to standard out only; it does not affect the result.
        System.out.println( "大小" + keyList.size() );
        for (int m = 0; m < keyList.size(); m++)
        {
            System.out.println( "键名为：：：：" + (String) keyList.get( m ) );
        }
        Collections.sort( keyList );// 排序

        for (int i = 0; i < keyList.size(); i++)
        {
            // Every key in keyList was read from sList, so this search always finds a match and
            // the default 0 is never used.
            int mPosition = 0;
            for (int k = 0; k < sList.size(); k++)
            {
                Map mp = (Map) sList.get( k );
                if (mp.containsKey( (String) keyList.get( i ) ))
                {
                    mPosition = k;
                    break;
                }
            }
            System.out.println( (String) keyList.get( i ) );

            Map sMap = (Map) sList.get( mPosition );
            // contacts receives the same map objects as sections, in key order.
            contacts.add( sMap );

        }
        // Relies on rootView having been set in onCreateView before loadContacts was called.
        final ListView lvContacts = (ListView) rootView.findViewById( R.id.schoolcontacts_byname_listview );
        SchoolContactsByNameAdapter adapter = new SchoolContactsByNameAdapter( getActivity(), contacts );
        lvContacts.setAdapter( adapter );
        DialogHelper.dismissProgressDialog();
    }
}
