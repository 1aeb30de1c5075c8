/*
 * Shows a Gallery of bundled wallpaper thumbnails with a large preview, and lets the user set,
 * share or save the selected image. onCreate first copies key/value pairs decoded from a raw
 * resource into the "sickness" SharedPreferences and reads most of its string fields from there.
 * It then compares a locally stored config version with one under a Firebase path, downloading or
 * seeding the config as needed, before calling applyConfig. The config is a culinary object kept
 * as JSON under "playing"; applyConfig, launchSecondary, the adapter's getView and onResume each
 * parse it again and use its fields to decide when the jayesh calls run. Each preference edit is
 * applied and prefs is fetched again, so later reads see the stored values.
 */
package com.hd.peacockwallpaper.peacock.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own gallery-selection listener and button listener; setupViews registers it with
 * the gallery and with the three buttons.
 */
public class loose extends Activity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	/**
	 * Resource ids of the gallery thumbnails, filled by collectResIds; its size is the adapter's
	 * count, so gallery positions index it directly.
	 */
	private ArrayList<Integer> thumbIds;

	/**
	 * Full-size image ids in the order of the R.array.maine names; gallery positions index this
	 * list as well, so it needs an entry for every position that thumbIds offers.
	 */
	private ArrayList<Integer> rawResIds;

	/**
	 * Bitmap currently shown in previewView; ThumbnailTask recycles it before showing the next
	 * one.
	 */
	private Bitmap currentBitmap;

	String cameraKey;

	String fileBase;

	String cacheDirName;

	String fileMid;

	private Gallery gallery;

	private ImageView previewView;

	/**
	 * Latest preview decode; it is cancelled on a new selection and on destroy, and cleared once
	 * its result is shown.
	 */
	private ThumbnailTask loader;

	/**
	 * Every value this class reads and writes lives in the "sickness" preferences file; prefs is
	 * fetched again after each apply.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Counters read by onResume and by the adapter's pacing of launchSecondary; they restart
		// from zero on each creation.
		resumeCount = 0;
		batchCount = 0;

		prefs = getSharedPreferences("sickness", 0);
		editor = prefs.edit();

		// Must run before the getString calls below, because it stores the decoded key/value pairs
		// that these reads return.
		loadVariables();

		String empty = "";
		// newest also serves as the default string for the numeric keys parsed further down.
		newest = prefs.getString("newest", empty);
		favourValue = prefs.getString("favour", empty);
		affiliatedKey = prefs.getString("affiliated", empty);
		 firstKey = prefs.getString("responding", empty);
		appearedKey = prefs.getString("appeared", empty);
		reikiValue = prefs.getString("breaks", empty);
		primaryId = prefs.getString("click", empty);
		 secondaryId = prefs.getString("lawrence", empty);
		 guianaKey = prefs.getString("guiana", empty);
		 appraisalsKey = prefs.getString("appraisals", empty);
		 existsKey = prefs.getString("exists", empty);
		 nightmareKey = prefs.getString("nightmare", empty);
		 emergencyKey = prefs.getString("emergency", empty);
		 aquariumKey = prefs.getString("aquarium", empty);
		 databasePrefix = prefs.getString("peek", empty);
		 farhatKey = prefs.getString("farhat", empty);
		 captures = prefs.getString("captures", empty);
		 doneMarker = prefs.getString("nripa", empty);
		 maagh = prefs.getString("maagh", empty);
		 cameraKey = prefs.getString("prithu", empty);
		 fileBase = prefs.getString("rope", empty);
		 cacheDirName = prefs.getString("error", empty);
		 fileMid = prefs.getString("yogurt", empty);
		 prefixKey = prefs.getString("rivals", empty);
		 marineKey = prefs.getString("marine", empty);
		 folderSuffix = prefs.getString("traits", empty);
		 fileExt = prefs.getString("loosely", empty);
		 fileEnd = prefs.getString("whiskey", empty);
		 dataKey = prefs.getString("pulastya", empty);
		 dateKey = prefs.getString("sawyer", empty);
		 mimeKey = prefs.getString("nithilan", empty);
		favourValue = prefs.getString("favour", empty);
		colonelKey = prefs.getString("smart", empty);
		resType = prefs.getString("sunlight", empty);
		chooserTitle = prefs.getString("assisted", empty);

		// maxSlot is the baseline config version that local_version is compared against. parseLong
		// and parseInt throw NumberFormatException on a non-numeric string, so the stored value,
		// or newest when the key is absent, must be numeric.
		maxSlot = Long.parseLong(prefs.getString("renamed", newest));
		regentLimit = Long.parseLong(prefs.getString("regent", newest));
		// quality bounds every random draw below and is also passed as the compression quality in
		// shareImage; nextInt needs it to be positive.
		quality = Integer.parseInt(prefs.getString("renamed", newest));

		quality = Integer.parseInt(prefs.getString("renamed", newest));
		
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			
		} catch (PackageManager.NameNotFoundException e3) {
			e3.printStackTrace();
		}
		viewCount = 0;
		
		

		// jayesh is initialised here, before the config callbacks below call its counters and load
		// methods.
		jayesh.init(this);
		// randomSlot falls in 1..quality; applyConfig clears "money" when it exceeds the config's
		// barley, e.g. quality 100 and barley 30 keep "money" true only for draws 1 to 30.
		randomSlot = new Random().nextInt(quality) + 1;
		

		editor = prefs.edit();

		editor.putString("reiki", reikiValue);
		// check counts activity creations across runs.
		editor.putLong("check", prefs.getLong("check", 0) + 1);

		// **** RESET THESE
		editor.putLong("shuttle", 0);
		// Per-session counters: recordApply increments shuttle and recordShare increments
		// protective.
		editor.putLong("protective", 0);
		editor.putLong("steadily", 0);

		// *** RELOAD THESE

		long t = new Random().nextInt(quality) + 1;
		// Each placement key gets its own fresh draw in 1..quality, stored under "generous"
		// followed by the key.
		editor.putLong("generous" + firstKey, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + appearedKey, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + primaryId, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + secondaryId, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + appraisalsKey, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + existsKey, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + emergencyKey, t);
		t = new Random().nextInt(quality) + 1;
		editor.putLong("generous" + aquariumKey, t);
		// money starts true and fitness false in each session; applyConfig may flip either once a
		// config is applied.
		editor.putBoolean("money", true);
		editor.putBoolean("fitness", false);

		editor.putString("bovine", prefs.getString("demolition", empty));

		// One apply commits all the edits above, then prefs is fetched again.
		editor.apply();
		prefs = getSharedPreferences("sickness", 0);
		

		// setupViews looks resources up by resType, so it runs only after the preference reads
		// above.
		setupViews();

		Gson gson = new Gson();

		String jsons = prefs.getString("playing", empty);
		local = new importer();
		local_version = 0L;
		// A stored JSON config means an earlier run saved or downloaded one; its version is read
		// from "ishir".
		if (!jsons.equals(empty)) {
			local.shardul = gson.fromJson(jsons, culinary.class);
			local_version = prefs.getLong("ishir", 0);
			local.depicted = local_version;
		}
		// With no local version (first run, or "ishir" stored as 0), saveDefaults writes a config
		// built from prefs and the version becomes maxSlot.
		if (local_version == 0L) {
			saveDefaults();
			local_version = maxSlot;
		}

		// Without an active network, applyConfig runs only when the local version has reached
		// maxSlot; otherwise no config is applied this session.
		boolean mConnected = hasNetwork();
		if (mConnected) {
			try {
				if (isPlayServicesAvailable(this)) {
					remote_version = null;
					database = FirebaseDatabase.getInstance();

					dbRef = database.getReference(databasePrefix + prefs.getString("osborne", empty))
							.child("depicted");
					dataLoaded = false;
					DatabaseReference ref = database.getReference(databasePrefix + prefs.getString("osborne", empty))
							.child("depicted");

					// Handles a single read of the "depicted" version under databasePrefix +
					// osborne.
					ValueEventListener eventListener = new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							dataLoaded = true;
							remote_version = dataSnapshot.getValue(Long.class);

							// A missing remote version is seeded with the default config through
							// pushDefaults and then treated as maxSlot.
							if (remote_version == null) {
								pushDefaults();
								remote_version = new Long(maxSlot);
							}

							// Equal versions apply the stored config. Otherwise the config is
							// downloaded, except when remote is 999 and local is at least maxSlot,
							// which also applies the stored one. E.g. local 5 and remote 7 call
							// loadRemote; local 5, remote 999 and maxSlot 3 call applyConfig.
							if (remote_version.longValue() == local_version.longValue()) {
								applyConfig();
							} else if (!(remote_version == 999L && local_version >= maxSlot)) {
								loadRemote();
							} else {
								applyConfig();
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							dataLoaded = true;
							// The error text is shown only when an earlier applied config has set
							// fitness.
							boolean success = getSharedPreferences("sickness", 0).getBoolean("fitness", false);
							if (success) {
								Toast.makeText(loose.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							}

							// On a failed read the stored config is applied only if its version
							// has reached maxSlot.
							if (local_version >= maxSlot) {
								applyConfig();
							}
						}
					};
					// A single-value listener fires once and is then removed.
					ref.addListenerForSingleValueEvent(eventListener);
				} else {
					// Without Play services the same fallback runs as after a cancelled read, with
					// a fixed toast text.
					boolean success = getSharedPreferences("sickness", 0).getBoolean("fitness", false);
					if (success) {
						Toast.makeText(this, "recap", Toast.LENGTH_LONG).show();
					}

					if (local_version >= maxSlot) {
						applyConfig();
					}
				}
			} catch (Exception ec) {
				// Any exception thrown while setting up the Firebase read takes the same fallback
				// path.
				boolean success = getSharedPreferences("sickness", 0).getBoolean("fitness", false);
				if (success) {
					Toast.makeText(loose.this, ec.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (local_version >= maxSlot) {
					applyConfig();
				}
			}
		} else {
			if (local_version >= maxSlot) {
				applyConfig();
			}
		}
	}

	/**
	 * The answer arrives in onRequestPermissionsResult, which uses permissionAction to resume the
	 * pending share or save. permissionRequestCode is not assigned anywhere in this class, so it
	 * keeps its default of 0.
	 */
	private void requestStoragePermission() {
		ActivityCompat
				.requestPermissions(
						this,
						new String[]{
								"android.permission.WRITE_EXTERNAL_STORAGE",
								"android.permission.READ_EXTERNAL_STORAGE",
								"android.permission.WRITE_EXTERNAL_STORAGE"
						},
						permissionRequestCode
				);
	}


	/**
	 * Builds the default config from prefs, with all yoga placement strings empty, and writes it
	 * with version maxSlot to the Firebase node whose "depicted" child onCreate reads. The numeric
	 * keys are parsed with parseLong and must hold numbers.
	 */
	private void pushDefaults() {
		String empty = "";
		draft = new culinary();
		draft.barley = Long.parseLong(prefs.getString("june", empty));
		draft.stew = 0;
		draft.engraving = Long.parseLong(prefs.getString("spires", empty));
		draft.roadmap = Long.parseLong(prefs.getString("xxxx", empty));
		draft.petrol = Long.parseLong(prefs.getString("sensors", empty));
		draft.ctrl = prefs.getString("poison", empty);
		draft.diets = prefs.getString("sponsor", empty);
		draft.tagging = prefs.getString("zaire", empty);
		draft.done = maagh;
		draft.yoga11 =  empty;
		draft.yoga12 =  empty;

		draft.yoga21 =  empty;
		draft.yoga22 =  empty;

		draft.yoga31 =  empty;
		draft.yoga32 =  empty;

		draft.yoga41 =  empty;
		draft.yoga42 =  empty;

		importer defaultLocal = new importer();
		defaultLocal.depicted = maxSlot;
		defaultLocal.shardul = draft;

		database
				.getReference(databasePrefix + prefs.getString("osborne", empty))
				.setValue(defaultLocal);

	}

	/**
	 * Builds the same defaults as pushDefaults but stores them only locally, as JSON under
	 * "playing" with version maxSlot under "ishir".
	 */
	private void saveDefaults() {
		String empty = "";
		draft = new culinary();
		draft.barley = Long.parseLong(prefs.getString("june", empty));
		draft.stew = 0;
		draft.engraving = Long.parseLong(prefs.getString("spires", empty));
		draft.roadmap = Long.parseLong(prefs.getString("xxxx", empty));
		draft.petrol = Long.parseLong(prefs.getString("sensors", empty));

		draft.ctrl = prefs.getString("poison", empty);
		draft.diets = prefs.getString("sponsor", empty);
		draft.tagging = prefs.getString("zaire", empty);
		draft.done = maagh;
		draft.yoga11 =  empty;
		draft.yoga12 =  empty;

		draft.yoga21 =  empty;
		draft.yoga22 =  empty;

		draft.yoga31 =  empty;
		draft.yoga32 =  empty;

		draft.yoga41 =  empty;
		draft.yoga42 =  empty;

		Gson gson = new Gson();

		String json = gson.toJson(draft);
		editor.putLong("ishir", maxSlot);
		editor.putString("playing", json);

		editor.apply();
		prefs = getSharedPreferences("sickness", 0);
	}

	/**
	 * Downloads the whole node as an importer, stores its config JSON and version, then applies
	 * it. A null snapshot leaves prefs unchanged and applies nothing; a cancelled read only shows
	 * a toast.
	 */
	private void loadRemote() {
		database
				.getReference(databasePrefix + prefs.getString("osborne", ""))
				.addListenerForSingleValueEvent
						(
								new ValueEventListener() {
									@Override
									public void onDataChange(DataSnapshot dataSnapshot) {
										remote_local = null;
										remote_local = dataSnapshot.getValue(importer.class);
										if (remote_local != null) {

											editor = prefs.edit();

											Gson gson = new Gson();
											String json = gson.toJson(remote_local.shardul);
											editor.putString("playing", json);
											editor.putLong("ishir", remote_local.depicted);
											editor.apply();
											prefs = getSharedPreferences("sickness", 0);

											applyConfig();
										}
									}

									@Override
									public void onCancelled(DatabaseError databaseError
									) {
										Toast.makeText
												(
														loose.this,
														"signal",
														Toast.LENGTH_LONG
												)
												.show();
									}
								}
						);
	}

	/**
	 * Parses the config again from prefs, so it reflects whatever saveDefaults or loadRemote
	 * stored last.
	 */
	private void applyConfig() {
		String empty = "";
		Gson gson = new Gson();
		prefs.getString("playing", empty);
		settings = gson.fromJson(prefs.getString("playing", empty),
				culinary.class);


		// A draw above barley turns off money for this session, which blocks every placement check
		// that follows.
		if (randomSlot > settings.barley) {
			editor.putBoolean("money", false);
			editor.apply();
			prefs = getSharedPreferences("sickness", 0);


		}

		// When done matches doneMarker, only fitness is set and neither placement runs; otherwise
		// each placement's settings string is parsed by securing, with a null string replaced by
		// empty.
		if (settings.done
				.equals(doneMarker)) {
			editor.putBoolean("fitness", true);
			editor.apply();
			prefs = getSharedPreferences("sickness", 0);


		} else {
			if (settings.yoga21 == null) {
				settings.yoga21 = empty;
			}
			securing placeOne = new securing(settings.yoga21);
			// Placement one needs today's shows and clicks under its limits, shiv below 1 and
			// money still true; isAdDue then decides from its first-time, click and chance values
			// before the ad is loaded and shown.
			if (jayesh.showsToday(this, primaryId) < placeOne.showLimit
					&& jayesh.clicksToday(this, primaryId) <
					placeOne.clickLimit
					&& prefs.getLong("shiv", 0) < 1
					&& prefs.getBoolean("money", false)) {
				if (jayesh.isAdDue(this, primaryId, placeOne.firstTime, placeOne.clicks, placeOne.chance)) {
					jayesh.setNetwork(placeOne.network);
					jayesh.loadAndShow(placeOne.adUnit, this, placeOne.adDieTime, primaryId);

				}
			}

			if (settings.yoga22 == null) {
				settings.yoga22 = empty;
			}
			securing placeTwo = new securing(settings.yoga22);
			// Placement two is only loaded here, without an isAdDue check; launchSecondary and
			// onResume decide when it is shown.
			if (jayesh.showsToday(this, secondaryId) < placeTwo.showLimit
					&& jayesh.clicksToday(this, secondaryId) <
					placeTwo.clickLimit
					&& prefs.getLong("shiv", 0) < 1
					&& prefs.getBoolean("money", false)) {
				jayesh.setNetwork(placeTwo.network);
				jayesh.mandatory(placeTwo.adUnit, this, secondaryId);

			}

		}
	}

	/**
	 * Checks only WRITE_EXTERNAL_STORAGE; onClick uses this on API 23 and later.
	 */
	public boolean hasStoragePermission() {
		int result =
				ContextCompat
						.checkSelfPermission
								(
										this,
										Manifest.permission.
												WRITE_EXTERNAL_STORAGE
								);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Static setters that ThumbnailTask uses to update the activity that owns it.
	 */
	static void setCurrentBitmap(loose activity, Bitmap bitmap) {
		activity.currentBitmap = bitmap;
	}

	static void setLoader(loose activity, ThumbnailTask loader) {
		activity.loader = loader;
	}

	/** Set the chosen image as the wallpaper. */
	private void applyWallpaper(int which) {
		// Streams the raw resource to setWallpaper; on success it sets RESULT_OK and recordApply
		// opens the determined activity. An IOException is only logged.
		try {
			InputStream wallpaper = getResources().openRawResource(rawResIds.get(which));
			setWallpaper(wallpaper);
			wallpaper.close();
			setResult(RESULT_OK);
			recordApply();
		} catch (IOException e) {
			Log.e("respect", e.getMessage());
		}
	}

	/**
	 * Shows the already loaded placement two when every limit passes, isAdDue agrees and jayesh
	 * reports it ready; nothing is loaded here.
	 */
	private void launchSecondary() {
		Gson gson = new Gson();

		settings = gson.fromJson(prefs.getString("playing", ""),
				culinary.class);

		if (settings.yoga22 == null) {
			settings.yoga22 = "";
		}
		securing placeTwo = new securing(settings.yoga22);
		if (jayesh.showsToday(this, secondaryId) < placeTwo.showLimit
				&& jayesh.clicksToday(this, secondaryId) <
				placeTwo.clickLimit
				&& prefs.getLong("shiv", 0) < 1
				&& prefs.getBoolean("money", false)) {
			if (jayesh.isAdDue(this, secondaryId, placeTwo.firstTime, placeTwo.clicks, placeTwo.chance)) {
				if (jayesh.isMandatoryReady(this)) {
					jayesh.showMandatory(
							this,
							placeTwo.adDieTime,
							secondaryId
					);
				}


			}
		}


	}

	/**
	 * Look up each name of the two string arrays as a resource of type resType and
	 * collect the found ids: the first array into the full images, the second into the thumbnails.
	 */
	private void collectResIds(Resources resources, final String name, int drawable, int bitmaps) {
		// A name with no matching resource gives id 0 and is skipped, so each id list can be
		// shorter than its array.
		String[] mDescriptions = resources.getStringArray(drawable);
		for (String filename : mDescriptions) {
			int resId = resources.getIdentifier(filename, resType, name);
			if (resId != 0) {
				rawResIds.add(resId);
			}
		}


		mDescriptions = resources.getStringArray(bitmaps);
		for (String filename : mDescriptions) {
			int resId = resources.getIdentifier(filename, resType, name);
			if (resId != 0) {
				thumbIds.add(resId);
			}
		}
	}

	private void initResIds() {
		// Capacity 24 is only an initial size; the lists grow to fit the arrays.
		thumbIds = new ArrayList<Integer>(24);
		rawResIds = new ArrayList<Integer>(24);
		Resources resources = getResources();
		final String packageName = getApplication().getPackageName();
		collectResIds(resources, packageName, R.array.maine, R.array.ching);
	}

	/**
	 * Counts an applied wallpaper in shuttle for the session and annotate across runs, copies
	 * indies into told, then opens determined.
	 */
	public void recordApply() {
		editor = prefs.edit();

		editor.putString("told", prefs.getString("indies", ""));
		editor.putLong("shuttle", prefs.getLong("shuttle", 0) + 1);
		editor.putLong("annotate", prefs.getLong("annotate", 0) + 1);
		editor.apply();
		prefs = getSharedPreferences("sickness", 0);


		startActivity(new Intent(this, determined.class));
	}

	/**
	 * told gets the concatenated prefix and name of the last saved file; selectedName is set by
	 * exportImage, which every caller runs first.
	 */
	public void recordShare() {
		editor = prefs.edit();

		editor.putString("told", prefs.getString("importers", "") + prefs
				.getString("probable", "") + prefixKey + selectedName + fileMid + fileEnd);
		editor.putLong("protective", prefs.getLong("protective", 0) + 1);

		editor.putLong("recovery", prefs.getLong("recovery", 0) + 1);
		editor.apply();
		prefs = getSharedPreferences("sickness", 0);

		startActivity(new Intent(this, determined.class));
	}

	/**
	 * EVENT HANDLERS.
	 **/

	@Override
	public void onClick(View view) {
		// instant sets the wallpaper, having shares and interfaces saves. On API 23 and later the
		// last two need storage permission; without it they record the action in permissionAction
		// and ask for permission.
		switch (view.getId()) {
			case R.id.instant:
				applyWallpaper(gallery.getSelectedItemPosition());
				break;
			case R.id.having:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// CHECK IF USER HAS GRANTED PERMISSION
					if (hasStoragePermission()) {
						shareImage(gallery.getSelectedItemPosition());
					} else {
						permissionAction = 2;
						requestStoragePermission();
					}
				} else {
					shareImage(gallery.getSelectedItemPosition());
				}
				break;
			case R.id.interfaces:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// CHECK IF USER HAS GRANTED PERMISSION
					if (hasStoragePermission()) {
						exportImage(gallery.getSelectedItemPosition());
						recordShare();

					} else {
						permissionAction = 1;
						requestStoragePermission();
					}
				} else {
					exportImage(gallery.getSelectedItemPosition());
					recordShare();
				}
				break;
		}
	}

	/**
	 * Decodes the full image, writes it as PNG into a cache subfolder and sends it through a
	 * FileProvider content URI with read access granted to the receiver. The file written and the
	 * file shared are the same only when folderSuffix is the path separator.
	 */
	private void shareImage(int selection) {

		InputStream raw = getResources().openRawResource(rawResIds.get(selection));
		Bitmap bmp = BitmapFactory.decodeStream(raw);

		try {
			raw.close();
			File file = new File(this.getCacheDir(), cacheDirName);
			file.mkdirs();
			FileOutputStream fOut = new FileOutputStream(file + folderSuffix + fileBase + fileMid + fileExt);

			// PNG is lossless, so Bitmap.compress ignores the quality value for it.
			bmp.compress(Bitmap.CompressFormat.PNG, quality, fOut);

			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File imagePath = new File(this.getCacheDir(), cacheDirName);

		File cacheFile = new File(imagePath, fileBase + fileMid + fileExt);
		// The authority must match a FileProvider declared for this package and the cache folder
		// must be among its shared paths, or getUriForFile throws.
		Uri contentUri = FileProvider.getUriForFile(this, "com.hd.peacockwallpaper.peacock.wallpapers", cacheFile);
		if (contentUri != null) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			sendIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(sendIntent, chooserTitle));
		}
	}

	@Override
	protected void onDestroy() {
		// Ads are torn down first; then any unfinished preview decode is cancelled.
		jayesh.destroyAds(this);
		super.onDestroy();
		if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
			loader.cancel(true);
			loader = null;
		}
	}

	/**
	 * A running decode is cancelled at the decoder level, so only the latest selection reaches the
	 * preview; a new ThumbnailTask then decodes the full image at that position.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
			loader.cancelDecode();
		}

		if (!loadingPaused) {

			loader = (ThumbnailTask) new ThumbnailTask(this).execute(Integer.valueOf(position));

		}
	}

	// local variables
	culinary mLocalConfig;
	/**
	 * Version of the stored config; stays null until onCreate sets it.
	 */
	private Long local_version;
	culinary settings;
	culinary draft;
	importer local;
	long maxSlot;
	String newest;
	long regentLimit;
	String fileExt;
	long randomSlot;
	String affiliatedKey;
	String firstKey;
	String maagh;
	String marineKey;
	String appearedKey;
	String guianaKey;
	String fileEnd;
	String nightmareKey;
	String dataKey;

	String secondaryId;

	/**
	 * Set true once either remote callback has run.
	 */
	private boolean dataLoaded;

	// remote variables
	FirebaseDatabase database;
	DatabaseReference dbRef;
	/**
	 * Boxed so that a missing remote value shows up as null.
	 */
	private Long remote_version;
	importer remote_local;

	// PRIMITIVES
	boolean vitaFlag;
	private boolean loadingPaused;
	String reikiValue;
	String primaryId;
	int permissionAction;
	/**
	 * Number of onResume calls since onCreate; the first one follows creation itself.
	 */
	long resumeCount;
	long batchCount;
	int permissionRequestCode;

	String favourValue;
	String folderSuffix;
	String doneMarker;
	int quality;
	String selectedName;
	String resType;
	String prefixKey;
	String chooserTitle;
	String databasePrefix;
	String dateKey;
	String appraisalsKey;
	private int viewCount = 0;
	String mimeKey;
	String existsKey;
	String aquariumKey;
	String colonelKey;
	String emergencyKey;
	String captures;
	String farhatKey;

	/**
	 * True only when GoogleApiAvailability reports SUCCESS for this device.
	 */
	public boolean isPlayServicesAvailable(Context context) {
		int out_code = GoogleApiAvailability
				.getInstance()
				.isGooglePlayServicesAvailable
						(
								context
						);
		return out_code == ConnectionResult.SUCCESS;
	}


	/**
	 * Reads the whole raw resource, decodes it with xorDecode and a key from hexXor, and stores
	 * each line that splits on double quotes into more than three tokens: the second token becomes
	 * the key and the fourth the value, e.g. a line "k" : "v" stores k = v. Returns the empty
	 * string every time.
	 */
	private String loadVariables() {
		String empty = "";
		BufferedReader reader_dev = null;
		try {
			InputStream dev = getResources().openRawResource(R.raw.variable);
			reader_dev = new BufferedReader(new InputStreamReader(dev));
			// The buffer is sized from available() and filled by a single read.
			char[] buffer = new char[dev.available()];
			reader_dev.read(buffer);
			reader_dev.close();
			String str = new String(buffer);

			// The resource is hex encoded and XOR masked with a key derived from the package name
			String decStr = xorDecode(str, hexXor("com.hd.peacockwallpaper.peacock.wallpapersgoogle",
					"srepapllaw.kcocaep.repapllawkcocaep.dh.moc"));
			editor = prefs.edit();
			// Each line is handled on its own; lines with fewer than four quote-separated tokens
			// are skipped.
			String[] lines = decStr.split("\n");
			for (int j = 0; j < lines.length; j++) {
				String[] tokens = lines[j].split("\"");

				if (tokens.length > 3) {

					String mKey = tokens[1];
					String mVal = tokens[3];

					editor.putString(mKey, mVal);
				}
			}

			editor.apply();
			prefs = getSharedPreferences("sickness", 0);
		} catch (IOException io) {
			Log.e("ContentValues", io.getMessage());
		} finally {
			try {
				if (reader_dev != null) {
					reader_dev.close();
				}
			} catch (IOException io) {
				Log.e("ContentValues", io.getMessage());
			}
		}
		return empty;
	}

	/**
	 * Get a handle to the views and assign adapters etc.
	 */
	private void setupViews() {
		// Restarts the adapter's view count whenever the views are rebuilt.
		viewCount = 0;


		// Our own UI
		setContentView(R.layout.exeter);

		// Read in info about the sample images
		initResIds();

		setContentView(R.layout.exeter);

		// Selections drive the preview through onItemSelected; setCallbackDuringFling(false)
		// reports only the item where a fling stops, so fewer decodes start.
		gallery = (Gallery) findViewById(R.id.names);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.instant).setOnClickListener(this);
		findViewById(R.id.interfaces).setOnClickListener(this);
		findViewById(R.id.having).setOnClickListener(this);

		previewView = (ImageView) findViewById(R.id.parser);
	}

	/** Adapter which uses our own Image View. */
	private class ImageAdapter extends BaseAdapter {
		loose owner;
		private LayoutInflater inflater;

		ImageAdapter(loose owner) {
			this.owner = owner;
			inflater = owner.getLayoutInflater();
		}

		public int getCount() {
			return thumbIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call counts one view, and the config decides when launchSecondary runs: the first
		 * time after more than engraving + 5 views, later after more than roadmap views. E.g.
		 * engraving 10 triggers on the 16th call, then roadmap 8 on every 9th.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			viewCount++;

			Gson g = new Gson();

			settings = g.fromJson(prefs.getString("playing", ""), culinary.class);

			if (settings != null) {

				if (batchCount == 0) {

					if (viewCount - 5 > settings.engraving) {
						launchSecondary();
						viewCount = 0;
						batchCount += 1;
					}

				} else {
					if (viewCount > settings.roadmap) {
						launchSecondary();
						viewCount = 0;
						batchCount += 1;
					}
				}
			}
			ImageView view;
			// A view supplied by the gallery for reuse is used instead of inflating a new one.
			if (convertView == null) {
				view = (ImageView) inflater.inflate(R.layout.tragedy, parent, false);
			} else {
				view = (ImageView) convertView;
			}


			int resid = thumbIds.get(position);
			view.setImageResource(resid);

			Drawable d = view.getDrawable();

			if (d != null) {
				d.setDither(true);
			} else {
				// should never happen, just in case
				Log.e("kindly", String.format("hier", resid, position));
			}
			return view;
		}
	}

	/**
	 * Decodes one full-size image off the main thread and shows it in previewView unless it was
	 * cancelled.
	 */
	class ThumbnailTask extends AsyncTask<Integer, Void, Bitmap> {
		loose owner;
		BitmapFactory.Options options;

		ThumbnailTask(loose owner) {
			this.owner = owner;
			// Decodes at ARGB_8888 without dithering; dithering and filtering are set on the
			// drawable once it is shown.
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode stops a BitmapFactory decode in progress, and cancel(true) marks the
		 * task so AsyncTask skips onPostExecute.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts decodes nothing.
			if (isCancelled()) {
				return null;
			}
			try {
				return BitmapFactory.decodeResource(owner.getResources(),
						rawResIds.get(params[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null)
				return;

			// options.mCancel is set by requestCancelDecode, so a cancelled decode's bitmap is
			// recycled rather than shown.
			if (!isCancelled() && !options.mCancel) {

				// Release the previously shown preview bitmap
				if (null != owner.currentBitmap) {
					owner.currentBitmap.recycle();
				}
				owner.previewView.setImageBitmap(b);
				loose.setCurrentBitmap(owner, b);

				Drawable drawable = owner.previewView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				owner.previewView.postInvalidate();

				// Clearing the loader shows that no decode is pending.
				loose.setLoader(owner, null);
			} else {
				// recycle already cancelled loads
				b.recycle();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}

	@Override
	protected void onResume() {
		// From the second resume on, placement two is loaded again unless jayesh already holds a
		// ready ad for secondaryId; settings must have been parsed by then, by applyConfig or
		// getView.
		String empty = "";
		super.onResume();

		prefs = getSharedPreferences("sickness", 0);

		resumeCount += 1;

		if (!prefs.getString("reiki", empty).equals(affiliatedKey)) ;

		// ACTIVITY RESULT HANDLER
		if (resumeCount > 1) {

			boolean ok = false;
			if (resumeCount == 2) {
				if (prefs.getString("reiki", empty).equals(captures)) {

				} else {
					if (prefs.getString("reiki", empty).equals(captures)) {

					}
				}
				ok = true;

			}

			if (resumeCount > 2) {
				ok = true;
			}

			if (ok) {

				if (settings.yoga22 == null) {
					settings.yoga22 = empty;
				}
				securing placeTwo = new securing(settings.yoga22);
				if (jayesh.showsToday(this, secondaryId) < placeTwo.showLimit
						&& jayesh.clicksToday(this, secondaryId) <
						placeTwo.clickLimit
						&& prefs.getLong("shiv", 0) < 1
						&& prefs.getBoolean("money", false)) {
					// A ready ad that belongs to another placement is destroyed and replaced; if
					// none is ready, one is loaded.
					if (jayesh.isMandatoryReady(this)) {

						if (!jayesh.mandatoryPlacement.equals(secondaryId)) {
							jayesh.destroyAds(this);

							jayesh.setNetwork(placeTwo.network);
							jayesh.mandatory(placeTwo.adUnit, this, secondaryId);
						}
					} else {
						jayesh.setNetwork(placeTwo.network);
						jayesh.mandatory(placeTwo.adUnit, this, secondaryId);
					}


				}
			}

			if (!ok) {
				finish();

			}

		}
	}

	public void onRequestPermissionsResult
			(
					int requestCode, String[] permissions, int[] grantResults
			) {
		// Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the request;
		// permissionAction 1 saves and records the share, 2 shares.
		if (grantResults.length > 0 && grantResults[0] ==
				PackageManager.PERMISSION_GRANTED) {
			if (permissionAction == 1) {
				exportImage(gallery.getSelectedItemPosition());
				recordShare();
			}
			if (permissionAction == 2) {
				shareImage(gallery.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult
			(
					int requestCode, int resultCode, Intent data
			) {
		// Passes every activity result on to jayesh.
		jayesh.handleResult(requestCode, resultCode, data);
	}

	/**
	 * Reads encString as pairs of hex digits and XORs each byte with the matching character of
	 * secret, which is doubled until it covers every byte; e.g. "41" with key character 0x01 gives
	 * 0x40. An odd-length input makes substring throw.
	 */
	private static String xorDecode(String encString, String secret) {
		StringBuilder out = new StringBuilder();

		while (secret.length() < encString.length() / 2) {
			secret += secret;
		}

		for (int i = 0; i < encString.length(); i += 2) {
			int a = Integer.parseInt(encString.substring(i, i + 2), 16);
			int b = secret.charAt(i / 2);
			int c = a ^ b;

			out.append(Character.toString((char) c));
		}
		return out.toString();
	}

	/**
	 * XORs each character of the first string with the second string repeated to the same length,
	 * and writes each result as at least two lowercase hex digits, e.g. 'a' (0x61) with 'c' (0x63)
	 * gives "02", so ASCII input yields twice its length.
	 */
	private static String hexXor(String aHexedString, String otherHexedString) {
		String hexedXorVal = "";
		String shorter;
		String longer;

		String full_str;
		String key_str;

		full_str = new String(aHexedString);
		key_str = new String(otherHexedString);
		shorter = key_str;
		longer = full_str;
		while (shorter.length() < longer.length()) {
			shorter += shorter;
		}

		for (int i = 0; i < longer.length(); i++) {
			String xorVal = Integer.toHexString(new Integer(longer.charAt(i)) ^ new Integer(shorter.charAt(i)));
			if (xorVal.length() < 2) {
				xorVal = "0" + xorVal;
			}
			if (i == 0) {
				hexedXorVal = xorVal;
			} else {
				hexedXorVal = hexedXorVal + xorVal;
			}
		}

		return hexedXorVal;
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	private boolean hasNetwork() {
		ConnectivityManager mgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = mgr.getActiveNetworkInfo();
		if (ni != null) {
			if (ni.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a path under the public Downloads folder from folderSuffix, probable, prefixKey, the
	 * image name, fileMid and fileEnd, then copies the resource found by that name into it. Array
	 * index and rawResIds index refer to the same image only when every name in R.array.maine
	 * resolved.
	 */
	private void exportImage(int selection) {
		InputStream raw = getResources().openRawResource(rawResIds.get(selection));
		BitmapFactory.decodeStream(raw);

		// selectedName is kept in a field because recordShare reads it right after this method.
		selectedName = getResources().getStringArray(R.array.maine)[selection];
		String strDirectory =
				Environment
						.getExternalStoragePublicDirectory
								(
										Environment.DIRECTORY_DOWNLOADS
								)
						.getAbsolutePath()
						+
						folderSuffix
						+
						prefs.getString("probable", "")
						+
						prefixKey
						+
						selectedName
						+
						fileMid
						+
						fileEnd;

		File file = new File(strDirectory);

		Resources r = getResources();
		InputStream is = r.openRawResource(r.getIdentifier(selectedName, resType, getPackageName()));
		try {
			raw.close();
			copyStream(is, file);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void copyStream(InputStream is, File output) throws IOException {
		// Creates the parent folders and overwrites any existing file. Both streams are closed
		// even when a read or write fails.
		output.getParentFile().mkdirs();
		// createNewFile leaves an existing file in place; the FileOutputStream then truncates it.
		output.createNewFile();

		FileOutputStream os = new FileOutputStream(output);
		byte[] buffer = new byte[1024];
		int length;

		try {
			// Copies in chunks of up to 1 KB until read returns -1 or 0.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} finally {
			// Closing the input/outputstreams
			is.close();
			os.close();
		}

		// Registers the new file in the media store
		registerMedia(output);
	}

	private void registerMedia(File file) {

		ContentValues image = new ContentValues();

		image.put(prefixKey + dataKey, file.getAbsolutePath());

		image.put(mimeKey, fileBase + "/*");
		image.put(dateKey, System.currentTimeMillis());
		getContentResolver()
				.insert
						(
								MediaStore
										.Images
										.Media
										.EXTERNAL_CONTENT_URI, image
						);
	}

	/**
	 * Returns true when the directory already exists or mkdirs creates it; false only after a
	 * failed mkdirs, which is logged.
	 */
	public static boolean ensureDirectory(String strDirectory) {

		File dir = new File(strDirectory);
		boolean dirExists = true;

		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				dirExists = false;
				Log.e("econpapers :: ", "tell");
			}
		}

		return dirExists;
	}


}
