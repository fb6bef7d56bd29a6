/*
 * Computes a SHA-256 hex fingerprint of a one-order OrderList by marshalling it to XML with JAXB.
 * Before marshalling, the four child lists are sorted by stable keys, so the same content arriving
 * in a different order gives the same hash. The back-office IDs of materials, salary registrations
 * and descriptions are blanked, so they do not affect the hash. Those IDs are put back in a
 * finally block, but the sorted order stays on the caller's object. sha256 is also used on its own
 * to hash arbitrary strings.
 */
package com.selmevik.sync;

import com.velreza.utils.HandymanException;
import com.garrevex.velreza.orders_and_registrations.OrderList;

import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/** Stabil avtrykksberegning for legacy OrderList-strukturen. */
final class RestOrderFingerprint {
    private RestOrderFingerprint() {
    }

    /**
     * Requires exactly one order, and rejects null or any other count before anything is mutated.
     * Every field JAXB marshals becomes part of the fingerprint except the three blanked IDs.
     */
    static String of(final OrderList orderList) throws HandymanException {
        if (orderList == null || orderList.getOrder().size() != 1) {
            throw new HandymanException("Ordreavtrykk krever nøyaktig én ordre");
        }
        final OrderList.Order order = orderList.getOrder().get(0);
        // Sorting by the numeric HS IDs, with nulls first via compareNumber, makes the XML
        // independent of arrival order. The lists are sorted in place and stay sorted after
        // return.
        order.getMaterialList().getMaterial().sort(new Comparator<OrderList.Order.MaterialList.Material>() {
            @Override
            public int compare(final OrderList.Order.MaterialList.Material a, final OrderList.Order.MaterialList.Material b) {
                return compareNumber(a.getHSMaterialID(), b.getHSMaterialID());
            }
        });
        order.getSalaryCodeRegistrationList().getSalaryCodeRegistration()
                .sort(new Comparator<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration>() {
                    @Override
                    public int compare(final OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration a,
                            final OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration b) {
                        return compareNumber(a.getHSSalaryCodeID(), b.getHSSalaryCodeID());
                    }
                });
        order.getOrderDescriptionList().getOrderDescription()
                .sort(new Comparator<OrderList.Order.OrderDescriptionList.OrderDescription>() {
                    @Override
                    public int compare(final OrderList.Order.OrderDescriptionList.OrderDescription a,
                            final OrderList.Order.OrderDescriptionList.OrderDescription b) {
                        return compareNumber(a.getHSDescriptionID(), b.getHSDescriptionID());
                    }
                });
        order.getParticipantList().getParticipant().sort(new Comparator<OrderList.Order.ParticipantList.Participant>() {
            @Override
            public int compare(final OrderList.Order.ParticipantList.Participant a,
                    final OrderList.Order.ParticipantList.Participant b) {
                // A missing employee number sorts as the empty string, before any real number. The
                // comparison is lexicographic, so "10" sorts before "9".
                final String left = a.getEmployeeNo() == null ? "" : a.getEmployeeNo();
                final String right = b.getEmployeeNo() == null ? "" : b.getEmployeeNo();
                return left.compareTo(right);
            }
        });

        // IDs are collected after sorting, so index i in each saved list matches position i in the
        // sorted list when the finally block restores them.
        final List<String> materialIds = new ArrayList<String>();
        for (OrderList.Order.MaterialList.Material material : order.getMaterialList().getMaterial()) {
            materialIds.add(material.getMaterialID());
            // Cleared so that two snapshots differing only in this ID give the same hash.
            material.setMaterialID(null);
        }
        final List<String> salaryIds = new ArrayList<String>();
        for (OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration salary
                : order.getSalaryCodeRegistrationList().getSalaryCodeRegistration()) {
            salaryIds.add(salary.getSalaryCodeID());
            salary.setSalaryCodeID(null);
        }
        final List<String> descriptionIds = new ArrayList<String>();
        for (OrderList.Order.OrderDescriptionList.OrderDescription description
                : order.getOrderDescriptionList().getOrderDescription()) {
            descriptionIds.add(description.getDescriptionID());
            description.setDescriptionID(null);
        }
        try {
            // A new JAXBContext is built on every call, and it is the marshalled XML string that
            // gets hashed, not the object.
            final JAXBContext context = JAXBContext.newInstance(OrderList.class);
            final Marshaller marshaller = context.createMarshaller();
            final StringWriter xml = new StringWriter();
            marshaller.marshal(orderList, xml);
            return sha256(xml.toString());
        } catch (final JAXBException ex) {
            throw new HandymanException("Kunne ikke lage avtrykk av REST-ordre", ex);
        } finally {
            for (int i = 0; i < materialIds.size(); i++) {
                order.getMaterialList().getMaterial().get(i).setMaterialID(materialIds.get(i));
            }
            for (int i = 0; i < salaryIds.size(); i++) {
                order.getSalaryCodeRegistrationList().getSalaryCodeRegistration().get(i).setSalaryCodeID(salaryIds.get(i));
            }
            for (int i = 0; i < descriptionIds.size(); i++) {
                order.getOrderDescriptionList().getOrderDescription().get(i).setDescriptionID(descriptionIds.get(i));
            }
        }
    }

    /**
     * Hashes the UTF-8 bytes and returns 64 lowercase hex characters, two per byte.
     */
    static String sha256(final String value) throws HandymanException {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte item : digest) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
                // "ff". Values below 16 get a leading zero, so 10 prints as "0a" rather than "a".
                final int unsigned = item & 0xff;
                if (unsigned < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(unsigned));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new HandymanException("SHA-256 er ikke tilgjengelig", ex);
        }
    }

    /**
     * Null-tolerant ascending comparison in which null equals null and sorts before any value:
     * (null, 5) gives -1 and (5, null) gives 1.
     */
    private static int compareNumber(final java.math.BigInteger a, final java.math.BigInteger b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
