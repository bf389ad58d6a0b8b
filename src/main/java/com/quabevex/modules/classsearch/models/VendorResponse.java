package com.quabevex.modules.classsearch.models;

import com.quabevex.modules.myclasses.models.Vendor;

/**
 * One vendor of the public vendor list; the fields (id, name, vendorPictureUrl, ...) are those of
 * the course's Vendor.
 */
public class VendorResponse extends Vendor {
}
