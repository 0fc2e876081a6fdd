/*
 * Runs the main menu: it starts crash reporting and billing, restores the chosen content package
 * and language into MainView, and receives MainView's button taps through onSelected. Each tap
 * starts a game, opens About, or shows a dialog that changes the language or content package.
 * Package changes are written through the shared ContentPackageStore, either at once or after a
 * download activity returns. onResume picks one of three layouts from flags in AppPrefs, and the
 * purchase flow ends in showMainMenu once a purchase succeeds or is found in the inventory.
 */
package com.solnotec.learnwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solnotec.wordsounds.AboutActivity;
import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.GameActivity;
import com.solnotec.wordsounds.SoundManager;
import com.solnotec.wordsounds.content.ContentPackage;
import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.InstallationId;
import com.ixneren.common.android.RateAppDialogActivity;
import com.ixneren.common.android.RatePrompt;
import com.ixneren.common.android.Tracer;
import com.ixneren.common.android.errors.ApiError;
import com.ixneren.common.android.errors.BillingActivity;
import com.ixneren.common.android.errors.BillingHelper;
import com.ixneren.common.android.errors.BillingStrings;
import com.ixneren.common.android.errors.Inventory;
import com.ixneren.common.android.errors.OnPurchaseFinishedListener;
import com.ixneren.common.android.errors.PurchaseFlowHelper;
import com.ixneren.common.android.obfuscation.ObfuscationException;
import com.ixneren.common.android.obfuscation.Obfuscator;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BillingActivity implements IndexListener {

    /**
     * Request code for DownloadContentPackageActivity; onActivityResult handles only this code
     * itself and passes every other code, including the purchase request code 1007, to the
     * superclass.
     */
    private static final int REQUEST_DOWNLOAD_CONTENT_PACK = 100;

		private static final byte[] keyBytes = new byte[20];
		static {
			System.arraycopy("(C) Copyright BrightSprouts 2013".getBytes(), 0, keyBytes, 0, 20);
		}

		/**
		 * Language choices in display order; a dialog row index is used directly as an index into
		 * this array, the label is what AppPrefs.language stores, and the resource id is the flag
		 * MainView shows.
		 */
		static LabeledResource[] languages = {
	    new LabeledResource(R.drawable.lang_en, "en"),
	    new LabeledResource(R.drawable.lang_pt, "pt"),
	    new LabeledResource(R.drawable.lang_tr, "tr"),
	    new LabeledResource(R.drawable.lang_hi, "hi"),
	    new LabeledResource(R.drawable.lang_ar, "ar"),
	    new LabeledResource(R.drawable.lang_ru, "ru"),
    };

	  AppPrefs settings;
	    
	    MainView mainView;
	    ContentPackageStore packageStore;
	    
	    List<ContentPackage> contentPackages = new ArrayList<ContentPackage>();
	    
	    private boolean purchaseInProgress = false;

	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	// From here on, crash reports carry the per-installation id as their user identifier.
	    	Fabric.with(this, new Crashlytics());
	    	String installationId = InstallationId.getInstallationId(this);
	    	Crashlytics.getInstance().core.setUserIdentifier(installationId);

        // Stays null if decoding throws, and setUpBilling then receives null.
        String key = null;

        // the key handed to the billing setup is stored obfuscated
        Obfuscator unobfuscator = new Obfuscator(keyBytes, "com.brightsprouts.animalsounds", "(C) Copyright BrightSprouts 2013");
        try {

            key = unobfuscator.unobfuscate(
                           "Ch0kDxI6LjwIm0LKelM6Zj2gPwyMJc5M6wbflRTNEx6KkRWkQGZUpVNhuYo/eLNOZL3MTzpsLgS5JTWpqAvDWdP5uqsgyVVx" +
                     "xvZwnurOYH6fe57VVNZ3r5UiVij1qvAEj71f6XdIeA3VOyPVh8DuWUjihXFeYcqG7yDMZJBA7fnUr//zycB/4" +
                     "+ZY9MlAQ65QtXQQwXRqNuPlpnTtPXac2YoX9ZeLAxdvIa3fhJIcttA2esJmi4xuxXk08j4xaNdsLs3aATtvOn" +
             "qm37eZA3utJcg5SRHkXDrW2YoTr/uFttaUtRfLiSx0yr09MqeQStvJMgYyplDbKMu5JoXLEE3T7ddXE4ceB/X" +
                     "tgNljdt8AsdxBWC4tbENu+DBnU9/I67kl5veKIBQ6hq1fBhAf3Mj95bXmM5sGMnDvJID/XdZjq/RoCS2T6J1z" +
                                 "9qE5HGx2ueBECOXP0SWcePrzOWr4mvlL73NSrjf/c3yCCCBhRY2m0OfrCKzmypX/5ZWnq8owkwEHBCtTy+7TJ" +
             "OHaaeXlFPT4vGMcf5Zx5WWgSdLXdLIJGI2qXeYvsrt7RgrLK/4pSyUpRthTuWMxEGk8zzvGIYNA5w==");

        } catch (ObfuscationException e) {
            Log.e("KidsLearnWords", "Cant unobfuscate key", e);
        }

	    	
	        // Must run before anything that reads iabHelper, because startPurchase relies on
	        // what the superclass prepares here.
	        super.setUpBilling(savedInstanceState, key);
	        
	        settings = AppPrefs.getInstance(this);

	        // load the selected content package
	        if (ContentPackageStore.instance == null) {
	        	ContentPackageStore.instance = new ContentPackageStore(getApplicationContext());
	        }
	        packageStore = ContentPackageStore.instance;
	        
	        // Filled here and refilled in onResume, which clears the list first so entries are not
	        // duplicated.
	        contentPackages.addAll(ContentPackageRegistry.getPackages());
	        
	        // The saved id, or the food package id when nothing is saved, decides which icon the
	        // package button shows.
	        ContentPackage cp = ContentPackageRegistry.findPackage(packageStore.packageId);
	        
	        setContentView(R.layout.activity_main);
	        
	        getDelegate().getSupportActionBar().hide();
	        
	        mainView = (MainView) findViewById(R.id.main_view);
	        mainView.setOnButtonClickListener(this);
	        mainView.setContentPackageIcon(cp.loadIcon(this));
	        // When the saved label matches no entry, the first entry ("en") is shown; a null label
	        // also ends up there, because String.equals returns false for null.
	        String currentLabel = settings.language;
	        int langIndex = 0;
	        for (int i = 0; i < languages.length; i++) {
	        	if (languages[i].label.equals(currentLabel)) {
	        		langIndex = i;
	        		break;
	        	}
	        }
	        mainView.setLanguage(languages[langIndex].resourceId);
	        
	        findViewById(R.id.onboard_continue).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing showOnboarding stops onResume from showing
					// the onboarding layout again.
					settings.showOnboarding = false;
					settings.save();
					findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_onboard).setVisibility(View.GONE);
				}
			});
	        
	        findViewById(R.id.overlay_upgrade).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startPurchase(true);
				}
			});
	        
	        // Choosing ads clears soundsUnlocked, which makes the gracePeriodOver test in onResume
	        // false, so the upgrade-or-ads layout stays hidden while the flag remains cleared.
	        findViewById(R.id.show_ads).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					settings.soundsUnlocked = false;
					settings.save();
					findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
					GlobalAnalytics.instance.logEvent("EndOfGrace", "ads");
				}
			});
	        
	        SoundManager.getInstance(this);

	        // decide whether to ask the user to rate the app
	        Intent rateIntent = null;
	        // Thresholds: with no earlier prompt, the prompt appears once the launch counter
	        // reaches 4. After an earlier prompt, it needs at least 3 launches and more than 1 day
	        // (86400000 ms) since that prompt. For example, with no prompt recorded, launches 1 to
	        // 3 stay silent and launch 4 shows it.
	        RatePrompt ratePrompt = new RatePrompt();
	        // Without Play services the prompt is skipped entirely and the launch counter is not
	        // advanced.
	        if (!AppInfo.isGooglePlayServicesAvailable(this)) {
	            Tracer.warn(RatePrompt.className,
	                "No google play services available");
	        } else {
	            ratePrompt.launchCount = 4;
	            ratePrompt.lastPromptTime = 1;
	            ratePrompt.promptCount = 3;

	            boolean show = true;
	            SharedPreferences prefs =
	                PreferenceManager.getDefaultSharedPreferences(this);
	            boolean dontShowAgain =
	                prefs.getBoolean("dont_show_rate", false);
	            if (dontShowAgain) {
	                show = false;
	            } else {
	                // The counter is incremented and committed on every launch that is not opted
	                // out, before the thresholds are checked, so launch N is compared as N.
	                SharedPreferences.Editor editor = prefs.edit();
	                long launchCount =
	                    prefs.getLong("rate_launch_count_since_last_prompt", 0)
	                        + 1;
	                editor.putLong("rate_launch_count_since_last_prompt",
	                    launchCount);
	                editor.commit();
	                long timeLastPrompt =
	                    prefs.getLong("rate_time_last_prompt", 0);
	                // A stored time of 0 means no prompt has been recorded yet.
	                if (timeLastPrompt == 0) {
	                    if (launchCount < ratePrompt.launchCount) {
	                        show = false;
	                    }

	                } else {
	                    if (launchCount < ratePrompt.promptCount) {
	                        show = false;
	                    } else {
	                        // Example: for a prompt stored 30 hours ago, timeLastPrompt + 86400000
	                        // is less than now, so the prompt is shown; for one stored 20 hours
	                        // ago it is not.
	                        long now = System.currentTimeMillis();
	                        long ms = ratePrompt.lastPromptTime * 86400000l;
	                        if (timeLastPrompt + ms < now) {
	                            show = true;
	                        } else {
	                            show = false;
	                        }
	                    }
	                }

	            }

	            if (show) {
	                rateIntent =
	                    new Intent(this, RateAppDialogActivity.class);
	            }
	        }
	        
	        // Started only after the menu is fully built, so the rating activity opens on top of
	        // it.
	        if (rateIntent != null) {
	            startActivity(rateIntent);
	        }
	    }
	    
	    @Override
	    public void onBackPressed() {
	    	// The offer wall is considered only when AppPrefs reports a prompt is due; normal back
	    	// handling follows in every case.
	    	if (settings.isPromptDue()) {
	    		IxnerenAds.get().maybeShowOfferWall(this);
	    	}
	    	super.onBackPressed();
	    }

	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	
	    	// Coming back from the store's purchase screen resumes this activity, so another
	    	// purchase attempt is allowed even if no result has arrived.
	    	purchaseInProgress = false;
	    	
	    	// Onboarding wins over the end-of-grace screen, which wins over the normal menu, and
	    	// exactly one of the three layouts is left visible. The grace period counts as over
	    	// only for an unpurchased install with soundsUnlocked still set that is more than 3
	    	// hours old.
	    	boolean onBoard = settings.showOnboarding;
	    	boolean gracePeriodOver = !settings.purchased && settings.soundsUnlocked && settings.isInstallAgeOver3Hours();
	    	
	    	if (onBoard) {
					findViewById(R.id.layout_menu).setVisibility(View.GONE);
					findViewById(R.id.layout_onboard).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
	    	} else if (gracePeriodOver) {
					findViewById(R.id.layout_menu).setVisibility(View.GONE);
					findViewById(R.id.layout_onboard).setVisibility(View.GONE);
					findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.VISIBLE);
	    	} else {
					findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_onboard).setVisibility(View.GONE);
					findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);
	    	}
	    	
	    	contentPackages.clear();
	    	contentPackages.addAll(ContentPackageRegistry.getPackages());
	    }

	    @Override
	    protected void onStart() {
	    	// Paired with endScreen in onStop, so each visible period of this screen is reported
	    	// as one start and one end.
	    	GlobalAnalytics.instance.startScreen(this);
	    	super.onStart();
	    }

	    /** Called when the activity is stopped */
	    @Override
	    protected void onStop()	{
	    	GlobalAnalytics.instance.endScreen(this);
        	
	        super.onStop();
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	switch (requestCode) {
	        case REQUEST_DOWNLOAD_CONTENT_PACK: {
	        	// Only a successful result that carries a cpid extra changes the selection; a
	        	// cancelled download or a missing extra keeps the previous package. The new id is
	        	// saved before the icon is swapped.
	        	if (resultCode==RESULT_OK) {
	        		if (data!=null) {
	        			String cpid = data.getStringExtra("cpid");
	        			if (cpid!=null) {
		        			packageStore.packageId = cpid;
		        			packageStore.save();
		        			ContentPackage cp = ContentPackageRegistry.findPackage(cpid);
		        			mainView.setContentPackageIcon(cp.loadIcon(this));
	        			}
	        		}
	        	}

	          	break;
	        }
	        default:
	            super.onActivityResult(requestCode, resultCode, data);
	            break;
	      }
	    }
	    
	    @Override
	    public final void onSelected(int index) {
	    	// Maps MainView button indices to actions; the game type passed to GameActivity as
	    	// "gt" is 1 for slide, 2 for scramble and 0 for gallery.
	    	switch (index) {
	    	case MainView.BUTTON_SLIDE:
	    		startGame(1);
	    		break;
	    	case MainView.BUTTON_SCRAMBLE:
	    		startGame(2);
	    		break;
	    	case MainView.BUTTON_GALLERY:
	    		startGame(0);
	    		break;
	    	case MainView.BUTTON_ABOUT:
	    		startActivity(new Intent(this, AboutActivity.class));
	    		break;
	    	case MainView.BUTTON_LANGUAGE:
	    		showLanguageDialog();
	    		break;
	    	case MainView.BUTTON_CONTENT_PACKAGE:
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	    		// The dialog opens with the current package checked by its registry position, and
	    		// the click handler's which is the same registry position.
	    		int checkedItem = ContentPackageRegistry.indexOfPackage(packageStore.packageId);
	    		alertDialog
	    			.setTitle(R.string.select_content_package)
	    			.setSingleChoiceItems(new ContentPackageAdapter(this), checkedItem, new DialogInterface.OnClickListener() {
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    					dialog.dismiss();
	    					ContentPackage cp = ContentPackageRegistry.getPackageAt(which);
	    					if (cp!=null) {
	    						// A package that needs downloading is not selected yet: its id
	    						// goes to the download activity and comes back through
	    						// onActivityResult. A package that is already available is saved
	    						// and shown at once, and a null package for the tapped row is
	    						// ignored.
	    						if (ContentPackageRegistry.needsDownload(MainActivity.this, cp)) {
	    							Intent downloadIntent = new Intent(MainActivity.this, DownloadContentPackageActivity.class);
	    							downloadIntent.putExtra("cpid", cp.getId());
	    							startActivityForResult(downloadIntent, REQUEST_DOWNLOAD_CONTENT_PACK);
	    						} else {
	    		        			packageStore.packageId = cp.getId();
	    		        			packageStore.save();
	    			        		mainView.setContentPackageIcon(cp.loadIcon(MainActivity.this));
	    						}
	    					}
	    				}
	    			})
	    			.setNegativeButton(android.R.string.cancel, null)
	    			.show();
	    		break;
	    	case MainView.BUTTON_UPGRADE:
	    		startPurchase(false);
	    		break;
	    	}		
	    }
	    
	    private void startGame(int gameType) {
			// The package id is read at launch time, so a selection saved just before the tap is
			// the one the game receives.
			Intent intent = new Intent(MainActivity.this, GameActivity.class);
			intent.putExtra("gt", gameType);
			intent.putExtra("cpid", packageStore.packageId);
			startActivity(intent);
	    }
	    
	    private void showLanguageDialog() {
    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    		String currentLabel = settings.language;
    		// Row 0 is checked when no entry matches; here currentLabel is the receiver of equals,
    		// so settings.language must be non-null before this dialog opens.
    		int checkedItem = 0;
    		for (int i = 0; i < languages.length; i++) {
    			if (currentLabel.equals(languages[i].label)) {
    				checkedItem = i;
    				break;
    			}
    		}
    		alertDialog
    			.setTitle(R.string.select_language)
    			.setSingleChoiceItems(new ImageResourceAdapter(this), checkedItem, new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					// The choice is persisted before the flag changes, and the dialog then
    					// closes itself.
    					settings.language = languages[which].label;
    					settings.save();
    					mainView.setLanguage(languages[which].resourceId);
    					dialog.dismiss();
    				}
    			})
    			.setNegativeButton(android.R.string.cancel, null)
    			.show();
	    }
	    
	    /**
	     * Guarded by purchaseInProgress so repeated taps start only one flow. The flag is set once
	     * the store's screen is launched, and cleared on resume or on upgrade completion; a failed
	     * attempt leaves it clear.
	     */
	    private void startPurchase(boolean isEndOfGrace) {

	    	if (!purchaseInProgress) {
        	// The end-of-grace event is logged on every overlay tap that is not blocked by an
        	// ongoing purchase, even when billing turns out to be unavailable below.
        	if (isEndOfGrace) {
        		GlobalAnalytics.instance.logEvent("EndOfGrace", "upgrade");
        	}
	    		PurchaseFlowHelper helper = this.iabHelper;
	    		// While billingReady is false, the user sees only a non-cancelable notice and
	    		// purchaseInProgress stays false.
	    		if (!helper.billingReady) {
	    			AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
	    			builder.setTitle(BillingStrings.purchaseErrorTitle).setIcon(android.R.drawable.stat_sys_warning)
	    					.setMessage(BillingStrings.billingUnavailableMessage).setCancelable(false)
	    					.setPositiveButton(android.R.string.ok, null);
	    			builder.show();
	    		} else {
	    			helper.showProgressDialog();
	    			GlobalAnalytics.instance.logEvent("iap3", "purchaseRequest");
	    			BillingHelper billingHelper = helper.billingHelper;
	    			Activity activity = helper.activity;
	    			OnPurchaseFinishedListener listener = helper.purchaseListener;
	    			// flagStartAsync marks an asynchronous operation as running, so every path
	    			// below that does not launch the store screen calls flagEndAsync before
	    			// notifying the listener.
	    			billingHelper.checkNotDisposed();
	    			billingHelper.checkSetupDone("launchPurchaseFlow");
	    			billingHelper.flagStartAsync("launchPurchaseFlow");
	    			if ("inapp".equals("subs") && !billingHelper.subscriptionsSupported) {
	    				ApiError error = new ApiError(-1009, "Subscriptions are not available.");
	    				billingHelper.flagEndAsync();
	    				if (listener != null) {
	    					listener.onPurchaseFinished(error, null);
	    				}
	    			} else {
	    				try {
	    					new StringBuilder("Constructing buy intent for ").append("com.brightsprouts.learnwords.bundle1")
	    							.append(", item type: ").append("inapp");
	    					// Asks the billing service, at API version 3, for a buy intent for
	    					// this activity's product id with an empty developer payload; a
	    					// response code other than 0 means the request was refused.
	    					Bundle buyIntentBundle = billingHelper.service.getBuyIntent(3,
	    							billingHelper.context.getPackageName(), "com.brightsprouts.learnwords.bundle1", "inapp", "");
	    					int response = billingHelper.getResponseCodeFromBundle(buyIntentBundle);
	    					if (response != 0) {
	    						billingHelper.logError("Unable to buy item, Error response: "
	    								+ BillingHelper.getResponseMessage(response));
	    						billingHelper.flagEndAsync();
	    						ApiError error = new ApiError(response, "Unable to buy item");
	    						if (listener != null) {
	    							listener.onPurchaseFinished(error, null);
	    						}
	    					} else {
	    						// Before the bundle's BUY_INTENT is launched with request code
	    						// 1007, the same code, the listener and the item type are recorded
	    						// on the billing helper; the result then arrives through the
	    						// default branch of onActivityResult to the superclass.
	    						PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
	    						new StringBuilder("Launching buy intent for ").append("com.brightsprouts.learnwords.bundle1")
	    								.append(". Request code: 1007");
	    						billingHelper.requestCode = 1007;
	    						billingHelper.purchaseListener = listener;
	    						billingHelper.purchaseItemType = "inapp";
	    						activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1007, new Intent(),
	    								Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(),
	    								Integer.valueOf(0).intValue());
	    						// Set only after the launch call returns without throwing, so both
	    						// exception paths below leave a retry possible.
	    						purchaseInProgress = true;
	    					}
	    				} catch (IntentSender.SendIntentException e) {
	    					billingHelper.logError(new StringBuilder("SendIntentException while launching purchase flow for sku ")
	    							.append("com.brightsprouts.learnwords.bundle1").toString());
	    					e.printStackTrace();
	    					billingHelper.flagEndAsync();
	    					ApiError error = new ApiError(-1004, "Failed to send intent.");
	    					if (listener != null) {
	    						listener.onPurchaseFinished(error, null);
	    					}
	    				} catch (RemoteException e) {
	    					billingHelper.logError(new StringBuilder("RemoteException while launching purchase flow for sku ")
	    							.append("com.brightsprouts.learnwords.bundle1").toString());
	    					e.printStackTrace();
	    					billingHelper.flagEndAsync();
	    					ApiError error = new ApiError(-1001, "Remote exception while starting purchase flow");
	    					if (listener != null) {
	    						listener.onPurchaseFinished(error, null);
	    					}
	    				}
	    			}
	    		}
	    	}
	    }

	    @Override
	    public final void onPurchaseSucceeded() {
	    	// Applies the same purchased state as a restored purchase, then allows later purchase
	    	// attempts again.
	    	showMainMenu();

	    	purchaseInProgress = false;

	    	Toast.makeText(this, R.string.thank_you_for_support, Toast.LENGTH_SHORT).show();
	    }
	    
	    @Override
	    public final void onInventoryReceived(ApiError result, Inventory inv) {
	    	// Acts only when the local flag says not purchased and the inventory query succeeded;
	    	// finding the product id among the owned purchases sets the purchased state.
	    	if (!settings.purchased && result.isSuccess()) {
	    		
	    	      if (inv.purchaseMap.containsKey("com.brightsprouts.learnwords.bundle1")) {
	    	    	  
	    	    	  showMainMenu();
	    	    	  
	    	      }
	    	   }

	    }

		/**
		 * Records the purchase and clears soundsUnlocked so the grace-period test in onResume can
		 * no longer pass, then shows the menu. Invalidating MainView redraws it, and MainView
		 * skips the upgrade button once its settings report purchased.
		 */
		private void showMainMenu() {
			settings.soundsUnlocked = false;
	    	  settings.purchased = true;
	    	  settings.save();
	    	  findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
	    	  findViewById(R.id.layout_onboard).setVisibility(View.GONE);
	    	  findViewById(R.id.layout_upgrade_or_ads).setVisibility(View.GONE);

	    	  mainView.invalidate();
		}    

}
