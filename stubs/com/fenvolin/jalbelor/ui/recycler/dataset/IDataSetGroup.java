package com.fenvolin.jalbelor.ui.recycler.dataset;

import java.util.List;

/** Stand-in for the host UI library's grouped data set: groups, each with its children. */
public interface IDataSetGroup<G, C> {
    void addGroup(G group, List<C> childs);

    void addChild(int groupPosition, C child);

    void addChild(G group, C child);

    void setChilds(int groupPosition, List<C> childs);

    void clearChilds(int groupPosition);

    void clear();
}
