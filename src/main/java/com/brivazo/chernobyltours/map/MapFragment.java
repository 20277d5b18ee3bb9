package com.brivazo.chernobyltours.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brivazo.chernobyltours.Landmark;
import com.brivazo.chernobyltours.R;
import com.brivazo.chernobyltours.activities.DisplayPointActivity;
import com.brivazo.chernobyltours.helpers.LocationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Map screen that places the tour landmarks, draws a circle around each one and keeps a label
 * naming the landmark nearest to the user's location.
 */
public class MapFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    GoogleMap map;

    Boolean trackLocation;
    Location currentLocation;
    LocationProvider locationProvider;
    ArrayList<Landmark> points;
    ArrayList<MarkerOptions> markers;
    TextView nearestPointText;
    MarkerOptions nearestMarker;
    RelativeLayout nearestPointLayout;
    HashMap<String, Landmark> pointsByMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists, the label views and the click listener are built fresh on every call, so
        // setUpMap always starts from empty lists.
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        locationProvider = new LocationProvider(getContext());

        points = new ArrayList<>();
        markers = new ArrayList<>();
        pointsByMarker = new HashMap<>();

        nearestPointLayout = view.findViewById(R.id.nearest_point_layout);
        nearestPointText = view.findViewById(R.id.nearest_point);
        nearestPointLayout.setOnClickListener(this);

        // Registered last, because onMapReady calls setUpMap, which depends on the lists and views
        // created above.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.animateCamera(CameraUpdateFactory.zoomTo(17.0F));

        setUpMap(map);
    }

    //Set up all the data, map and markers
    private void setUpMap(GoogleMap googleMap) {

        // Check if we have been granted the permission to use the device location
        if ((ContextCompat.checkSelfPermission(this.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {


            // loadTourPoints fills this.points and returns that same list, so landmarksList and
            // the field refer to one object.
            ArrayList<Landmark> landmarksList = loadTourPoints(this.points);

            for (Landmark landmark : landmarksList) {

                // Add a marker with all the details, data and image

                MarkerOptions marker = new MarkerOptions()
                        .position(new LatLng(landmark.getLatitude(), landmark.getLongitude()))
                        .title(this.getString(landmark.getZoomLevel()))
                        .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(Landmark.decodeBitmap(this.getContext(), landmark.getSortRank()), 90, 122, false)));

                // markers keeps the order of loadTourPoints, and findNearestMarker searches this
                // list.
                this.markers.add(marker);

                // Draw a circle around the marker
                drawRadiusCircle(marker.getPosition(), googleMap, landmark.getDistance());

                // Keyed by marker.getTitle(); two landmarks producing the same key would leave only the
                // later one in the map.
                this.pointsByMarker.put(marker.getTitle(), landmark);

                googleMap.addMarker(marker);

                // The loop keeps going after this, because landmarksList still refers to the list.
                // The field stays null afterwards, so loadTourPoints can only run again after the
                // view is rebuilt.
                this.points = null;
                // System.gc() is only a hint to the runtime and does not guarantee a collection.
                System.gc();

            }

            this.points = null;
            System.gc();

            // Enable the mark the user location and the option to move to the current location
            googleMap.setMyLocationEnabled(true);

            //Use the normal map type
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            // Only latitude and longitude are copied into myCurrentLocation, and distanceTo uses
            // nothing else.
            this.currentLocation = this.locationProvider != null ? this.locationProvider.getLocation() : null;
            if (this.currentLocation != null) {
                double latitude = this.currentLocation.getLatitude();
                double longitude = this.currentLocation.getLongitude();

                LatLng position = new LatLng(latitude, longitude);

                Location myCurrentLocation = new Location(LocationManager.GPS_PROVIDER);
                myCurrentLocation.setLatitude(latitude);
                myCurrentLocation.setLongitude(longitude);

                this.nearestMarker = findNearestMarker(this.markers, myCurrentLocation);

                this.showNearestPoint(this.nearestMarker);

                googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
            }

            // Runs after the position call above, so this is the last of the two updates applied
            // here.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0F));


            // Whenever the user's location changes, follow it and update the nearest point
            googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // This callback calls findNearestMarker and showNearestPoint on every update,
                    // so the nearest label follows the user even when the map does not.
                    LatLng position = new LatLng(location.getLatitude(), location.getLongitude());

                    if (MapFragment.this.map != null) {


                        //Get the value of the location subscription from preferences
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MapFragment.this.getContext());
                        // Read again on each update so a changed preference applies at once. It
                        // defaults to true when the key has never been set.
                        MapFragment.this.trackLocation = pref.getBoolean("track_geolocation", true);

                        if (MapFragment.this.trackLocation) {
                            MapFragment.this.map.animateCamera(CameraUpdateFactory.newLatLng(position));
                        }
                        MapFragment.this.nearestMarker = MapFragment.this.findNearestMarker(MapFragment.this.markers, location);

                        MapFragment.this.showNearestPoint(MapFragment.this.nearestMarker);
                    }
                }
            });

            // Without either location permission none of this runs: no landmarks, circles or
            // listeners are added, and nearestMarker stays null.
            googleMap.setOnMarkerClickListener(this);

            System.gc();
        }
    }

    //Fill the array with all tour points
    private ArrayList<Landmark> loadTourPoints(ArrayList<Landmark> points) {

        //Adding tour starting point to the array
        this.points.add(new Landmark(50.45148595, 30.52208215,
                R.string.tour_starting_point,
                R.string.tour_starting_point_description,
                R.drawable.data, 50, R.drawable.pin_1,
                R.raw.tour_starting_point));

        //Adding first guided point to the array
        this.points.add(new Landmark(50.45046123, 30.5239436,
                R.string.kreschatic_street,
                R.string.kreshatik_street_description,
                R.drawable.data1, 75, R.drawable.pin_2,
                R.raw.kres_street));

        //Adding second guided point to the array
        this.points.add(new Landmark(50.45846028, 30.52656412,
                R.string.podol,
                R.string.podol_description,
                R.drawable.data2, 100, R.drawable.pin_3,
                R.raw.podol));

        //Adding third guided point to the array
        this.points.add(new Landmark(50.60230732, 30.45289993,
                R.string.novi_petrivtsi,
                R.string.novi_petrivtsi_description,
                R.drawable.data3, 100, R.drawable.pin_4,
                R.raw.novi));

        //Adding fourth guided point to the array
        this.points.add(new Landmark(50.77636424, 30.3228879,
                R.string.dymer,
                R.string.dymer_description,
                R.drawable.data4, 400, R.drawable.pin_5,
                R.raw.dymer));

        //Adding fifth guided point to the array
        this.points.add(new Landmark(50.80640933, 30.15102267,
                R.string.katyuzhanka,
                R.string.katyachanka_description,
                R.drawable.data5, 400, R.drawable.pin_6,
                R.raw.kat));

        //Adding sixth guided point to the array
        this.points.add(new Landmark(50.91928863, 29.90091741,
                R.string.ivankiv,
                R.string.ivankiv_description,
                R.drawable.data6, 400, R.drawable.pin_7,
                R.raw.ivankiv));

        //Adding seventh guided point to the array
        this.points.add(new Landmark(51.11254837, 30.12176514,
                R.string.dityatki_check_point,
                R.string.dityatki_check_point_description,
                R.drawable.data7, 500, R.drawable.pin_8,
                R.raw.dit));

        //Adding eighth guided point to the array
        this.points.add(new Landmark(51.12256969, 30.12187243,
                R.string.thirty_k_zone,
                R.string.thirty_k_zone_description,
                R.drawable.data8, 500, R.drawable.pin_9,
                R.raw.thirty_k_zone));

        //Adding ninth guided point to the array
        this.points.add(new Landmark(51.253804, 30.184443,
                R.string.zalesye_village,
                R.string.zalesye_village_description,
                R.drawable.data9, 350, R.drawable.pin_10,
                R.raw.zal));

        //Adding chornobyl guided point to the array
        this.points.add(new Landmark(51.26497619, 30.20884037,
                R.string.chornobyl,
                R.string.chornobyl_description,
                R.drawable.data10, 500, R.drawable.pin_11,
                R.raw.chornobyl));

        //Adding angel guided point to the array
        this.points.add(new Landmark(51.27234674, 30.22422016,
                R.string.trumpeting_angel_of_chornobyl,
                R.string.trumpeting_angel_of_chornobyl_description,
                R.drawable.data11, 300, R.drawable.pin_12,
                R.raw.trumpeting));

        //Adding monumets guided point to the array
        this.points.add(new Landmark(51.28024628, 30.20818055,
                R.string.monuments_to_liquidator,
                R.string.monuments_to_liquidator_description,
                R.drawable.data12, 300, R.drawable.pin_13,
                R.raw.monument));

        //Adding robots guided point to the array
        this.points.add(new Landmark(51.28688467, 30.20294622,
                R.string.robots,
                R.string.robots_description,
                R.drawable.data13, 250, R.drawable.pin_14,
                R.raw.robots));

        //Adding st elijah church guided point to the array
        this.points.add(new Landmark(51.27269577, 30.23734152,
                R.string.elijah_church,
                R.string.elijah_church_description,
                R.drawable.data14, 250, R.drawable.pin_15,
                R.raw.st_elijah));

        //Adding radar duga guided point to the array
        this.points.add(new Landmark(51.30472, 30.064399,
                R.string.radar_duga,
                R.string.radar_duga_description,
                R.drawable.data15, 500, R.drawable.pin_16,
                R.raw.radar_duga));

        //Adding kopachi village guided point to the array
        this.points.add(new Landmark(51.35342519, 30.12482285,
                R.string.kopachi_village,
                R.string.kopachi_village_description,
                R.drawable.data16, 600, R.drawable.pin_17,
                R.raw.kopachi));

        //Adding first part of the reactor point to the array
        this.points.add(new Landmark(51.37854448, 30.11360049,
                R.string.first_part_of_reactor,
                R.string.first_part_of_reactor_description,
                R.drawable.data17, 300, R.drawable.pin_18,
                R.raw.first_part_nuclear));

        //Adding new safe confinement point to the array
        this.points.add(new Landmark(51.39031566, 30.0938648,
                R.string.chernobyl_new_safe_confinement,
                R.string.chernobyl_new_safe_confinement_description,
                R.drawable.data18, 300, R.drawable.pin_19,
                R.raw.chernobyl_new_safe));

        //Adding second part of the power plant point to the array
        this.points.add(new Landmark(51.39129981, 30.10875911,
                R.string.second_part_power_part,
                R.string.second_part_power_plant,
                R.drawable.data19, 250, R.drawable.pin_20,
                R.raw.second_part_power_plant));

        //Adding pripyat city point to the array
        this.points.add(new Landmark(51.39486798, 30.06919384,
                R.string.pripyat_town,
                R.string.pripyat_town_descriptuion,
                R.drawable.data20, 400, R.drawable.pin_21,
                R.raw.pripyat_town));

        //Adding pripyat river point to the array
        this.points.add(new Landmark(51.40798684, 30.06644726,
                R.string.pripyat_river_point,
                R.string.pripyat_river_point_description,
                R.drawable.data21, 300, R.drawable.pin_22,
                R.raw.pripyat_river));

        //Adding pripyat centre point to the array
        this.points.add(new Landmark(51.40666174, 30.05779445,
                R.string.centre,
                R.string.centre_description,
                R.drawable.data22, 100, R.drawable.pin_23,
                R.raw.centre));

        //Adding ferris wheel point to the array
        this.points.add(new Landmark(51.40762545, 30.05620122,
                R.string.ferris_wheel,
                R.string.ferris_wheel_description,
                R.drawable.data23, 100, R.drawable.pin_24,
                R.raw.ferris_wheel));

        //Adding avangard stadium point to the array
        this.points.add(new Landmark(51.41031571, 30.05469918,
                R.string.stadium_avangard,
                R.string.stadium_avangard_description,
                R.drawable.data24, 200, R.drawable.pin_25,
                R.raw.stadium_avangard));

        //Adding swimmingpool point to the array
        this.points.add(new Landmark(51.40670189, 30.04939377,
                R.string.swimming_pool,
                R.string.swimming_pool_description,
                R.drawable.data25, 200, R.drawable.pin_26,
                R.raw.swimming_pool));

        //Adding jupiter factory point to the array
        this.points.add(new Landmark(51.40233816, 30.0425756,
                R.string.jupiter_factory,
                R.string.jupiter_factory_description,
                R.drawable.data26, 200, R.drawable.pin_27,
                R.raw.jupiter_factory));

        //Adding police station
        this.points.add(new Landmark(51.40227123, 30.05153954,
                R.string.police_station,
                R.string.police_station_description,
                R.drawable.data27, 200, R.drawable.pin_28,
                R.raw.police));

        // Returns 28 landmarks, in the order they were added.
        return this.points;
    }

    //Draw a translucent circle around the place
    private void drawRadiusCircle(LatLng latLng, GoogleMap googleMap, double distance) {
        CircleOptions circle = new CircleOptions();
        circle.center(latLng);
        circle.radius(distance);
        circle.strokeColor(Color.BLACK);
        circle.fillColor(822018048);
        circle.strokeWidth(2.0F);
        googleMap.addCircle(circle);
    }

    //Show the title of the nearest place in the text view
    private void showNearestPoint(MarkerOptions nearestMarker) {
        // Text is label + space + marker.getTitle(). With a 7-char label and a 5-char value, the bold
        // span covers indices 8 to 13 (end exclusive), which is exactly the value.
        SpannableString sp = new SpannableString(this.getString(R.string.nearest_point) + " " + nearestMarker.getTitle());
        sp.setSpan(new StyleSpan(Typeface.BOLD),
                this.getString(R.string.nearest_point).length() + 1,
                this.getString(R.string.nearest_point).length() + 1 + nearestMarker.getTitle().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.nearestPointText.setText(sp);
    }

    //Find the nearest point to the user
    private MarkerOptions findNearestMarker(ArrayList<MarkerOptions> markers, Location userLocation) {

        // Works by matching each marker's distance against the smallest one in the sorted list.
        // Each distance is computed twice, and both results are equal.
        HashMap<MarkerOptions, Float> markerDistance = new HashMap<>();
        ArrayList<Float> distances = new ArrayList<>();

        for (MarkerOptions currentMarker : markers) {
            // marker.getTitle() is used here only as the Location's provider string. The distance depends
            // on coordinates alone.
            Location markerLocation = new Location(currentMarker.getTitle());
            markerLocation.setLatitude(currentMarker.getPosition().latitude);
            markerLocation.setLongitude(currentMarker.getPosition().longitude);

            markerDistance.put(currentMarker, userLocation.distanceTo(markerLocation));
            distances.add(userLocation.distanceTo(markerLocation));
        }
        // After sorting, distances.get(0) is the smallest. An empty markers list makes that call
        // throw IndexOutOfBoundsException.
        Collections.sort(distances);

        MarkerOptions result = null;
        for (Map.Entry<MarkerOptions, Float> markerItem : markerDistance.entrySet()) {
            // Objects.equals compares the boxed Float values. When several markers tie, the last
            // matching entry in HashMap iteration order wins, so which one is picked is not fixed.
            result = Objects.equals(markerItem.getValue(), distances.get(0)) ? markerItem.getKey() : result;
        }

        // Java assertions are off unless enabled at runtime, so this check normally does not run.
        assert result != null;
        return result;
    }

    //Open the details screen for the tapped marker
    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(this.getContext(), DisplayPointActivity.class);
        intent.putExtra("title", marker.getTitle());
        // The whole landmark map is sent with every tap, not just the tapped landmark.
        intent.putExtra("map", this.pointsByMarker);
        this.startActivity(intent);
        return true;
    }

    //Move the camera to the nearest point
    @Override
    public void onClick(View view) {
        // nearestMarker is set only in setUpMap with a location fix or in the location callback;
        // until then the tap does nothing.
        if (this.map == null || this.nearestMarker == null) {
            return;
        }
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.pointsByMarker.get(nearestMarker.getTitle()).getLatitude(), this.pointsByMarker.get(nearestMarker.getTitle()).getLongitude()), 16.0F));
    }
}
