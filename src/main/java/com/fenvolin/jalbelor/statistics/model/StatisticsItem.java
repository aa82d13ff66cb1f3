/*
 * Shared contract for module list entries: each entry reports one of five type constants, a
 * display name and a key.
 */
package com.fenvolin.jalbelor.statistics.model;

public interface StatisticsItem {

    int TYPE_NON = 0;
    int TYPE_SHOWING = 1;
    int TYPE_HIDING = 2;
    int TYPE_GROUP_SHOW = 3;
    int TYPE_GROUP_HIDE = 4;


    int type();

    String modelName();

    String modelEn();


}
