// Stand-in for Adpopcorn's offer-wall event listener: hears the offer wall close.
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {
    void onClosedOfferWallPage();
}
