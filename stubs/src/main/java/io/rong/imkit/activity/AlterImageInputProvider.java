// Stand-in for the RongCloud IMKit (4.x API): the kit's "pick an image" input-bar extension.
package io.rong.imkit.activity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class AlterImageInputProvider extends InputProvider.ExtendProvider {

    public AlterImageInputProvider(RongContext context) {
        super(context);
    }
}
