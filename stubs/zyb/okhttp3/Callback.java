// Stand-in for the repackaged OkHttp 3 fork (zyb.okhttp3): hands on to com.squareup.okhttp3:okhttp 3.14.x.
package zyb.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
