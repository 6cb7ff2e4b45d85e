/*
 * Derives a route type from an ordered list of stops, given either as addresses or as route
 * entries, then uses that type to pick a representative stop and build a short label. Two entries
 * mean UNILATERAL. With three or more, a first and last stop in the same province and city mean
 * ROUND_TRIP, otherwise VIA. The getters take the last entry for UNILATERAL and VIA and the second
 * entry for ROUND_TRIP, so callers compute the type first and pass it back in with the same list.
 */
package best.carrier.android.app.helper;

import best.carrier.android.data.beans.OrderAddress;
import best.carrier.android.data.beans.OrderRoutes;
import best.carrier.android.data.enums.OrderRouteType;

import java.util.List;

public class OrderHelper {

    public static OrderAddress getAddressForRouteType(List<OrderAddress> addressList, OrderRouteType routeType) {
        if (routeType == null || addressList == null) {
            return OrderAddress.newEmptyOrderAddress();
        }

        OrderAddress address;
        switch (routeType) {
            case UNILATERAL:
            case VIA:
                // Needs a non-empty list: for [A, B] this returns B, and for [A, B, C] it returns
                // the final stop C.
                address = addressList.get(addressList.size() - 1);
                break;
            case ROUND_TRIP:
                // For a round trip [A, B, A] the second entry B is the turning point, since the
                // last entry repeats the start; the list needs at least two entries.
                address = addressList.get(1);
                break;
            default:
                address = OrderAddress.newEmptyOrderAddress();
                break;
        }
        return address;
    }

    public static OrderRouteType getRouteTypeOfAddresses(List<OrderAddress> addressList) {
        // A null list or fewer than two stops gives no type, and the getters answer a null type
        // with an empty object or string.
        if (addressList == null || addressList.size() < 2) {
            return null;
        }

        OrderRouteType routeType;
        if (addressList.size() == 2) {
            routeType = OrderRouteType.UNILATERAL;
        } else {
            OrderAddress depature = addressList.get(0);
            OrderAddress arrival = addressList.get(addressList.size() - 1);
            // Only the first and last stops are compared: [A, B, A] gives ROUND_TRIP, while [A, B,
            // C] gives VIA when C differs from A in province or city.
            if (depature.province.equals(arrival.province) && depature.city.equals(arrival.city)) {
                routeType = OrderRouteType.ROUND_TRIP;
            } else {
                routeType = OrderRouteType.VIA;
            }
        }

        return routeType;
    }

    public static OrderRoutes getRouteForRouteType(List<OrderRoutes> orderRoutesList, OrderRouteType routeType) {
        if (routeType == null || orderRoutesList == null) {
            return OrderRoutes.newEmptyOrderRoutes();
        }

        OrderRoutes orderRoutes;
        switch (routeType) {
            case UNILATERAL:
            case VIA:
                orderRoutes = orderRoutesList.get(orderRoutesList.size() - 1);
                break;
            case ROUND_TRIP:
                orderRoutes = orderRoutesList.get(1);
                break;
            default:
                orderRoutes = OrderRoutes.newEmptyOrderRoutes();
                break;
        }
        return orderRoutes;
    }

    public static OrderRouteType getRouteTypeOfRoutes(List<OrderRoutes> orderRoutesList) {
        if (orderRoutesList == null || orderRoutesList.size() < 2) {
            return null;
        }

        OrderRouteType routeType;
        if (orderRoutesList.size() == 2) {
            routeType = OrderRouteType.UNILATERAL;
        } else {
            OrderRoutes depature = orderRoutesList.get(0);
            OrderRoutes arrival = orderRoutesList.get(orderRoutesList.size() - 1);
            // Only the source province and city of the first and last route entries are compared,
            // not their destinations.
            if (depature.getSrcProvince().equals(arrival.getSrcProvince()) && depature.getSrcCity().equals(arrival.getSrcCity())) {
                routeType = OrderRouteType.ROUND_TRIP;
            } else {
                routeType = OrderRouteType.VIA;
            }
        }

        return routeType;
    }

    public static OrderAddress getFirstAddress(List<OrderAddress> addresses) {
        return addresses != null && !addresses.isEmpty() ? addresses.get(0) : OrderAddress.newEmptyOrderAddress();
    }

    public static String getCityDescription(List<OrderAddress> addresses, OrderRouteType orderRouteType) {
        if (orderRouteType == null || addresses == null) {
            return "";
        }

        String description = "";

        switch (orderRouteType) {
            case UNILATERAL:
                // The UNILATERAL and ROUND_TRIP labels are the enum's fixed value and carry no
                // city names.
                description = OrderRouteType.UNILATERAL.getValue();
                break;
            case ROUND_TRIP:
                description = OrderRouteType.ROUND_TRIP.getValue();
                break;
            case VIA:
                StringBuilder builder = new StringBuilder();

                builder.append(OrderRouteType.VIA.getValue());

                // Skips the first and last stops and joins the middle cities with "、". For stops
                // [A, B, C, D], length is 3 and i takes the values 1 and 2, giving the VIA value
                // followed by "B、C". With only two stops the loop does not run, and just the VIA
                // value is returned.
                for (int i = 1, length = addresses.size() - 1; i < length; i++) {
                    if (i == length - 1) {
                        builder.append(addresses.get(i).city);
                    } else {
                        builder.append(addresses.get(i).city).append("、");
                    }
                }
                description = builder.toString();
        }

        return description;
    }

    public static OrderRoutes getFirstRoute(List<OrderRoutes> routes) {
        return routes != null && !routes.isEmpty() ? routes.get(0) : OrderRoutes.newEmptyOrderRoutes();
    }

    public static String getSrcCityDescription(List<OrderRoutes> orderRoutes, OrderRouteType routeType) {
        if (routeType == null || orderRoutes == null) {
            return "";
        }

        String description = "";

        switch (routeType) {
            case UNILATERAL:
                description = OrderRouteType.UNILATERAL.getValue();
                break;
            case ROUND_TRIP:
                description = OrderRouteType.ROUND_TRIP.getValue();
                break;
            case VIA:
                StringBuilder builder = new StringBuilder();

                builder.append(OrderRouteType.VIA.getValue());

                // Uses the same middle-stop join as the address version, taking each route entry's
                // source city.
                for (int i = 1, length = orderRoutes.size() - 1; i < length; i++) {
                    if (i == length - 1) {
                        builder.append(orderRoutes.get(i).getSrcCity());
                    } else {
                        builder.append(orderRoutes.get(i).getSrcCity()).append("、");
                    }
                }
                description = builder.toString();
        }

        return description;
    }

}
