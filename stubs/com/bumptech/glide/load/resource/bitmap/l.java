// Stand-in for an R8-merged lambda class of the app's shrunk build that sits under Glide's package
// (com.bumptech.glide.load.resource.bitmap.l); kind 15 is the event store's query for its active
// transport contexts.
package com.bumptech.glide.load.resource.bitmap;

public final class l {
    public final int kind;

    public l(int kind) {
        this.kind = kind;
    }
}
