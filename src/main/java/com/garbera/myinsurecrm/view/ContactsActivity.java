/*
 * Shows the phone's address-book contacts that are not yet customers, grouped and sorted, in an
 * expandable list. onCreate reads the existing customers from the intent extra "customerHashList"
 * before calling buildCustomerGroups, because loadPhoneContacts reads that field to skip contacts
 * already imported. loadPhoneContacts queries the contacts provider and builds one Customer per
 * remaining contact id; buildCustomerGroups indexes and sorts them into the HashList kept in
 * customerGroups. The adapter and every listener are constructed with this activity as their
 * argument, and all groups are expanded once after the adapter is set.
 */
package com.garbera.myinsurecrm.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.ContactIndexer;
import com.garbera.myinsurecrm.util.CustomerNameComparator;
import com.garbera.myinsurecrm.util.HashList;
import com.garbera.myinsurecrm.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends AppCompatActivity {
	Activity activity = null;
	ExpandableListView contactList = null;
	ContactsExpandableAdapter contactsAdapter = null;	
	View popupTitleView = null;
	TextView titleTextView = null;
	/**
	 * Assigned once in onCreate from buildCustomerGroups, before the adapter is created.
	 */
	HashList customerGroups = null;
	
	/**
	 * Customers already stored, taken from the intent. loadPhoneContacts dereferences it for every
	 * contact, so it must be assigned before buildCustomerGroups runs.
	 */
	private HashList existingCustomers = null;
	/**
	 * Adds each loaded contact to a new ContactIndexer's index, calls the index's sort with a
	 * PinyinComparator, then sorts the list inside each group with CustomerNameComparator. It
	 * returns that same index object, not a copy.
	 */
	private HashList buildCustomerGroups(){
		PinyinComparator pinyinComparator = new PinyinComparator();
		CustomerNameComparator customerComparator = new CustomerNameComparator();
		ContactIndexer indexer = new ContactIndexer();
		List<Customer> contacts = loadPhoneContacts();	
		for(Customer contact : contacts){
			indexer.getIndex().add(contact);		
		}		
		// Sorting runs only after every contact has been added, so each group is complete before
		// it is ordered.
		indexer.getIndex().sort(pinyinComparator);
		for(int i=0;i<indexer.getIndex().groupCount();i++){
			Collections.sort(indexer.getIndex().getGroup(i), customerComparator);
		}
		
		return indexer.getIndex();		
	}
	
	/**
	 * Returns one Customer per contact whose id matches no existing customer's contact id and
	 * whose data rows yield a name. Contacts without a usable name are dropped, and an empty
	 * provider gives an empty list.
	 */
	private List loadPhoneContacts(){
		List contacts = new ArrayList();
		ContentResolver resolver = this.getContentResolver();

        // Get the contact ids
        Cursor contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] {ContactsContract.Contacts._ID}, null,null, null);
        // Each contact costs a scan of every existing customer plus its own data query, so work
        // grows with contacts times customers.
        while (contactCursor.moveToNext()) {
            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
            boolean exist = false;
            for(int i=0;i<existingCustomers.groupCount();i++){
            	for(int j=0;j<existingCustomers.getGroup(i).size();j++){
            		Customer customer = (Customer)existingCustomers.getItem(i, j);
            		// Contact ids are held as ints on Customer, so the string id from the cursor
            		// is parsed for each comparison.
            		if(customer.getContactId() == Integer.parseInt(contactId)){
            			exist = true;
            			break;
            		}
            	}
            	// The inner break only leaves the per-group loop; this second check stops the scan
            	// over groups as well.
            	if(exist)
            		break;
            }
            if(exist == false){
            	// Get the contact's data rows
                Cursor dataCursor = resolver.query(
                		Data.CONTENT_URI, 
                        new String[]{
                            Data.CONTACT_ID,
                            Data.MIMETYPE,
                            Data.DATA1,
                            Data.DATA2        
                        },
                        Data.CONTACT_ID + "=" + contactId,
                        null,
                        null);
                
                // A fresh Customer is filled from the data rows in cursor order, so for a repeated
                // field the row order decides which value is kept.
                Customer contact = new Customer();
                while (dataCursor.moveToNext()) {
                    String data1 = dataCursor.getString(dataCursor.getColumnIndex(Data.DATA1));
                    String mimeType = dataCursor.getString(dataCursor.getColumnIndex(Data.MIMETYPE));
                    int data2 = dataCursor.getInt(dataCursor.getColumnIndex(Data.DATA2));
                    
                    if(mimeType.equals(StructuredName.CONTENT_ITEM_TYPE)){
                    	if(data1 != null){
	                    	contact.setName(data1);
	                    	contact.setSpell(CommonUtils.getPinyinInitials(data1));
                    	}else{
                    		// A name row with null DATA1 stops reading the remaining rows. Unless
                    		// an earlier name row already set a name, the contact is then dropped
                    		// at the name check below.
                    		break;
                    	}
                    }else if(mimeType.equals(Organization.CONTENT_ITEM_TYPE)){
                    	contact.setCompany(data1);
                    }else if(mimeType.equals(Email.CONTENT_ITEM_TYPE)){
                    	// A home email always overwrites, while a work email is stored only if no
                    	// email is set yet. The result is the last home email if there is one,
                    	// otherwise the first work email; other email types are ignored.
                    	if(data2 == ContactsContract.CommonDataKinds.Email.TYPE_HOME){
                    		contact.setEmail(data1);
                    	}else if(data2 == ContactsContract.CommonDataKinds.Email.TYPE_WORK){
                    		if(contact.getEmail() == null){
                    			contact.setEmail(data1);
                    		}
                    	}
                    }else if(mimeType.equals(Phone.CONTENT_ITEM_TYPE)){
                    	// Mobile and home numbers each keep the last matching row; other phone
                    	// types are ignored.
                    	if(data2 == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE){
                    		contact.setMobile(data1);
                    	}else if(data2 == ContactsContract.CommonDataKinds.Phone.TYPE_HOME){
                    		contact.setTelephone(data1);
                    	}
                    }else if(mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)){
                    	// Home and work addresses each keep the last matching row; other postal
                    	// types are ignored.
                    	if(data2 == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME){
                    		contact.setHomeAddress(data1);
                    	}else if(data2 == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK){
                    		contact.setOfficeAddress(data1);
                    	}
                    }
                } 
                // The id and the fixed source values are set after the row loop, so they are
                // present even when the loop broke early.
                contact.setContactId(Integer.parseInt(contactId));
    			contact.setFromId(1);
    			contact.setFromBrief("通讯录导入");
    			// Only contacts that received a name are returned.
    			if(contact.getName() != null){
    				contacts.add(contact);
    			}
    			// The data cursor is opened and closed only inside this branch, so skipped
    			// contacts never open one.
    			dataCursor.close();
            }
            
        }
         
        contactCursor.close();
		
		return contacts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		activity = this;
		AppGlobals.context = this;
		
		//定制ActionBar
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        
        //Custom ActionBar (AppCompatActivity)
        g();
        g().a(mCustomView);
        g().a(false);
        g().a(ActionBar.DISPLAY_SHOW_CUSTOM);   	
    	g().b(true);
    	
    	TextView title = (TextView)findViewById(R.id.actionBar_title);
    	title.setText("手机联系人");
    	
    	ImageButton backButton = (ImageButton)findViewById(R.id.actionBar_leftButton);
    	backButton.setVisibility(View.VISIBLE);
    	backButton.setOnClickListener(new ContactsBackListener(this));
    	
    	popupTitleView = findViewById(R.id.popupTitle);
  		titleTextView = (TextView)findViewById(R.id.titleText);
    	
    	contactList = (ExpandableListView)findViewById(R.id.contactList);
    	// getExtras() must be non-null here. This assignment has to come before
    	// buildCustomerGroups, which reads existingCustomers.
    	existingCustomers = this.getIntent().getExtras().getParcelable("customerHashList");
    	
    	customerGroups = buildCustomerGroups();
    	
    	LayoutInflater inflater = LayoutInflater.from(this);
    	View headerView = inflater.inflate(R.layout.contactslist_header, null);
    	headerView.findViewById(R.id.searchBar).setOnClickListener(new ContactsSearchClickListener(this));
    	// The header is added before setAdapter, which older Android versions require for list
    	// headers.
    	contactList.addHeaderView(headerView);

    	contactsAdapter = new ContactsExpandableAdapter(this, this);
		contactList.setAdapter(contactsAdapter);
		
		contactList.setOnGroupClickListener(new ContactsGroupClickListener(this));
		
		// Each group starts expanded. The group-click listener is installed on the line above.
		for(int i=0;i<contactsAdapter.getGroupCount();i++){
			contactList.expandGroup(i);
		}
		
		contactList.setOnTouchListener(new ContactsTouchListener(this));
		contactList.setOnScrollListener(new ContactsScrollListener(this));
	}
	
	@Override
	public void onResume() {
	    super.onResume();    
	    // The other screens set AppGlobals.context to themselves in onCreate and onResume, so it
	    // is pointed back here on every resume.
	    AppGlobals.context = activity;
	    
	    contactList.setVerticalScrollBarEnabled(false);
	}
}
