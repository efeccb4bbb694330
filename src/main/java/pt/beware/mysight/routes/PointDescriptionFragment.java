/*
 * Shows a route point's description tab: its gallery images, its description text, and an audio
 * button. onCreateView takes the point from the host activity and setupViews chooses the image
 * layout from the number of gallery files. With several files it shows a swipeable gallery, with
 * one a single image at a 4:3 height, and with none it hides both. A tap on either opens the
 * zoomable gallery. The audio click listener starts or stops playback based on the button's
 * selected state, which onEventMainThread keeps in step with AudioPlayer status notifications.
 */
package pt.beware.mysight.routes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.carlosefonseca.common.utils.AudioPlayer;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;
import com.carlosefonseca.common.utils.TypeFaceManager;
import com.carlosefonseca.common.utils.UIL;

import java.io.File;
import java.util.ArrayList;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.UI.BaseRouteCoreGoogleMapBridge;
import pt.beware.common.Localization;
import pt.beware.mysight.MySightFragment;
import pt.beware.mysight.R;
import pt.beware.mysight.utils.GalleryWithStuff;
import pt.beware.mysight.utils.ZoomGalleryActivity;

public class PointDescriptionFragment extends MySightFragment {

	private static final String TAG = CodeUtils.getTag(PointDescriptionFragment.class);
	public static Enum TYPEFACE;
	private ViewGroup view;
	private Point point;
	private File audio;
	private ImageButton audioBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = (ViewGroup) inflater.inflate(R.layout.point_fragment, container, false);

		// The host activity must implement MapContentHandler or this cast throws.
		point = ((BaseRouteCoreGoogleMapBridge.MapContentHandler) getActivity()).getPoint();

		// Without a point the activity is closed, but the inflated, unfilled view is still
		// returned.
		if (point == null) {
			Log.w(TAG, "onCreateView: NO POINT");
			getActivity().finish();
		} else {
			setupViews();
		}

		return view;
	}

	private void setupViews() {

		ImageView img = (ImageView) view.findViewById(R.id.image);
		final GalleryWithStuff gallery = (GalleryWithStuff) view.findViewById(R.id.gallery);
		TextView text = (TextView) view.findViewById(R.id.text);

		TypeFaceManager.setTypeFace(TYPEFACE, text);

		final ArrayList<File> images = point.getMultimedia().getFiles("gallery");

		// Gallery file count picks the layout: more than one shows the gallery, exactly one shows
		// a single image, and none hides both.
		if (images.size() > 1) {
			gallery.setVisibility(View.VISIBLE);

			int screenWidth = getResources().getDisplayMetrics().widthPixels;    // TODO: CURIOSIDADE: porque é que aqui é getResources().getDisplayMetrics() e se pode usar ImageUtils.getDisplayMetrics() ?
			float density = getResources().getDisplayMetrics().density;
			// Converts a 60 dp margin to pixels. For example, a 1080 px wide screen at density 2.0
			// gives a 1080 - 120 = 960 px image width.
			float margins = 60.f * density;
			gallery.setImageWidth((int) (screenWidth - margins));
			gallery.setupWithImageList(images);
			img.setVisibility(View.GONE);

			gallery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZoomGalleryActivity.open(getActivity(), images);
				}
			});

		} else if (images.size() == 1) {
			img.setImageBitmap(UIL.loadSync(images.get(0)));

			// The width is only known after layout, so the height is set then: width*3/4, e.g. 800
			// px wide gives 600 px high.
			CodeUtils.runOnGlobalLayout(img, new CodeUtils.RunnableWithView<ImageView>() {
				@Override
				public void run(ImageView view) {
					view.getLayoutParams().height = view.getWidth() * 3 / 4;
					view.requestLayout();
				}
			});

			gallery.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);

			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZoomGalleryActivity.open(getActivity(), images);
				}
			});

		}else{
			img.setVisibility(View.GONE);
			gallery.setVisibility(View.GONE);
		}


		// A result that is blank after trimming hides both the text and the textBottom view.
		String desc = Localization.tf(point.getCodeDescription(), "");

		if (desc.trim().isEmpty()) {
			text.setVisibility(View.GONE);
			view.findViewById(R.id.textBottom).setVisibility(View.GONE);
		} else {
			text.setText(desc);
		}

		// Setup Audios
		audioBtn = (ImageButton) view.findViewById(R.id.audioBtn);

		// Stored for the audio click listener to play.
		audio = point.getMultimedia().getFirstFile("audios");

		// The audio button is always hidden here, whether or not an audio file was found.
		audioBtn.setVisibility(View.GONE);
	}

	View.OnClickListener audioBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A selected button means audio is playing, so a tap stops it; otherwise the stored
			// file is played or resumed.
			if (view.isSelected()) {
				AudioPlayer.stop();
			} else {
				AudioPlayer.playOrResumeFile(audio);
			}

		}
	};

	@SuppressWarnings("unused")
	public void onEventMainThread(AudioPlayer.AudioPlayerNotification notification) {
		// PLAY selects the button, and PAUSE and STOP deselect it; any other status throws.
		switch (notification.status) {
			case PLAY:
				audioBtn.setSelected(true);
				break;
			case PAUSE:
			case STOP:
				audioBtn.setSelected(false);
				break;
			default:
				throw new RuntimeException("audio status not implemented: " + notification.status);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops status notifications once the view is gone, so onEventMainThread no longer touches
		// a destroyed audioBtn.
		AudioPlayer.AudioPlayerNotification.unregister(this);
	}
}
