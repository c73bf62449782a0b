/*
 * Pager adapter that serves fragments from a list the caller supplies. The six constructors differ
 * only in the type of their extra argument and in the type code, 0 to 5, that each records. The
 * extra argument only chooses the overload. getCount and getItem return the list's size and
 * element for every type code.
 */
package com.video.player.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.api.ApiUrls;

import java.util.ArrayList;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final int type;
    public final ArrayList fragments;

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getCount and getItem.
     */
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager, 1);
        this.type = 0;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    /**
     * VideoListActivity passes its static fragmentList with an int 0, which lands on this overload
     * and records type code 1.
     */
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList,int selector) {
        super(fragmentManager, 1);
        this.type = 1;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList,Object object) {
        super(fragmentManager, 1);
        this.type = 2;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList,ApiUrls apiUrls) {
        super(fragmentManager, 1);
        this.type = 3;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList,PagerDataSource dataSource) {
        super(fragmentManager, 1);
        this.type = 4;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList,PagerCallback callback) {
        super(fragmentManager, 1);
        this.type = 5;
        new ArrayList<>();
        this.fragments = arrayList;
    }
    /**
     * The count equals the list size for every type code. With VideoListActivity's one-element
     * list, this gives a single page.
     */
    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return this.fragments.size();
            case 1:
                return this.fragments.size();
            case 2:
                return this.fragments.size();
            case 3:
                return this.fragments.size();
            case 4:
                return this.fragments.size();
            default:
                return this.fragments.size();
        }
    }

    /**
     * Each element is cast to Fragment, so the list must hold only Fragment instances, and an
     * index outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    @Override
    public final Fragment getItem(int i) {
        switch (this.type) {
            case 0:
                return (Fragment) this.fragments.get(i);
            case 1:
                return (Fragment) this.fragments.get(i);
            case 2:
                return (Fragment) this.fragments.get(i);
            case 3:
                return (Fragment) this.fragments.get(i);
            case 4:
                return (Fragment) this.fragments.get(i);
            default:
                return (Fragment) this.fragments.get(i);
        }
    }

}
