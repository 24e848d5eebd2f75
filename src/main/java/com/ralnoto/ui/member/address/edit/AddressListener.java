package com.ralnoto.ui.member.address.edit;

/**
 * Receives accepted or rejected results from AddressPresenter.
 */
public interface AddressListener {
    void onAccepted();

    void onRejected();
}
