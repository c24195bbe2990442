/*
 * A fragment that lists emoticon groups in a recycler view. Once its view exists it shows progress
 * and requests the group list from the API through NetworkModule, handing the call to
 * BaseFragment.addRequest. On success or failure the current list is cleared, any server groups
 * are adopted, and the five built-in groups from resources are appended and given to
 * StoreEmoticonAdapter. Later resumes, or becoming visible again, only refresh the adapter's types
 * and do not reload.
 */
package ui.sticker;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiCallback;
import app.api.NetworkModule;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import emoticon.adapter.StoreEmoticonAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class EmoticonFragment extends BaseFragment {

    private StoreEmoticonAdapter adapter;
    private UltimateRecyclerView recyclerView;
    /**
     * A raw ArrayList: server groups followed by the built-in ones. A successful response replaces
     * it with the server's list object.
     */
    private ArrayList emoticons;
    /**
     * Shared by onResume and onHiddenChanged; whichever event comes first only sets it, and later
     * events refresh.
     */
    private boolean resumed = false;

    @NonNull
    @Override
    public String getPageName() {
        return "sticker_emoticon";
    }

    /**
     * Appends in a fixed order (face, angry, sad, animal, kissing), each built with its localized
     * title, the value 1 and an icon, then filled from its string array. Example: a list holding 2
     * groups grows to 7.
     */
    public static void addDefaultEmoticons(ArrayList emoticons, Resources res) {
        emoticons.add(
                attachStringArray(
                        R.array.emoticon_face,
                        new EmoticonEntity(res.getString(R.string.gif_face), 1, R.drawable.emoticon_face))
        );
        emoticons.add(
                attachStringArray(
                        R.array.emoticon_angry,
                        new EmoticonEntity(res.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry))
        );
        emoticons.add(
                attachStringArray(
                        R.array.emoticon_sad,
                        new EmoticonEntity(res.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad))
        );
        emoticons.add(
                attachStringArray(
                        R.array.emoticon_animal,
                        new EmoticonEntity(res.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal))
        );
        emoticons.add(
                attachStringArray(
                        R.array.emoticon_kissing,
                        new EmoticonEntity(res.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss))
        );
    }

    /**
     * entity.arr is set to a new list copied from the array only when the array is non-empty; an
     * empty array leaves arr as constructed.
     */
    private static EmoticonEntity attachStringArray(int resId, EmoticonEntity entity) {
        String[] stringArray = AppContext.getInstance().getContext().getResources().getStringArray(resId);
        if (stringArray != null && stringArray.length > 0) {
            entity.arr = new ArrayList<>(Arrays.asList(stringArray));
        }
        return entity;
    }

    // Appends the built-in emoticon groups to the current list and shows it
    private void populateAdapter() {
        // Covers the first call and a server response whose list is null.
        if (emoticons == null) {
            emoticons = new ArrayList<>();
        }
        Resources res = AppContext.getInstance().getContext().getResources();
        addDefaultEmoticons(emoticons, res);
        // The adapter receives the same list instance every time.
        adapter.updateList(emoticons);
    }

    protected void loadEmoticonsFromServer() {
        Call<ResultData<EmoticonEntity>> getEmoticonsCall = NetworkModule
                .INSTANCE
                .getApiService()
                .getEmoticonList("1");
        getEmoticonsCall.enqueue(new ApiCallback<ResultData<EmoticonEntity>>() {
            @Override
            public void onSuccess(Response<ResultData<EmoticonEntity>> response, ResultData<EmoticonEntity> data) {
                onEmoticonsLoaded(response, data);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // The callback can arrive after the fragment is gone, so it touches nothing once
                // the activity is missing or finishing or the fragment is detached or not added.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded())
                    return;
                // Clearing first means a failure shows only the five built-in groups.
                if (emoticons != null)
                    emoticons.clear();
                populateAdapter();
            }

            public void onEmoticonsLoaded(Response response, ResultData<EmoticonEntity> result) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded())
                    return;

                if (emoticons != null)
                    emoticons.clear();

                // The server list is adopted only for a non-null result with errorCode 0 and
                // non-null data. Example: errorCode 1 leaves the cleared list, and the adapter
                // shows the 5 built-in groups.
                if (result != null && result.errorCode == 0 && result.data != null) {
                    emoticons = result.data.list;
                }
                populateAdapter();
            }
        });
        addRequest(getEmoticonsCall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_category, container, false);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new StoreEmoticonAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.showProgress();

        loadEmoticonsFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            // The first onResume follows onViewCreated's fresh load, so only later resumes
            // refresh.
            refreshAdapter();
        } else {
            resumed = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (resumed) {
                refreshAdapter();
            } else {
                resumed = true;
            }
        }
    }

    private void refreshAdapter() {
        // The adapter is null until onViewCreated runs.
        if (adapter != null) {
            adapter.refreshTypes();
        }
    }
}
