/*
 * Checks the beacon rules through a BeaconLogicService and the SupportBeaconMechanics it hands
 * out. The tests cover the order of the supported variants, which block ids a pyramid and which
 * item ids a payment accept, how support choices unlock level by level, and how radius, attack
 * bonus, saturation and flight scale with the pyramid material. JUnit builds a new test instance
 * for each test method, so each test gets a fresh service from the two fields.
 */
package com.telsatra.beacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsatra.util.PyramidMaterial;

import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeaconLogicServiceTest {
    private final BeaconLogicService service = new BeaconLogicService();
    /**
     * The mechanics are taken from the service rather than built on their own, so the tests
     * exercise the instance the service exposes.
     */
    private final SupportBeaconMechanics mechanics = service.supportBeaconMechanics();

    @Test
    void supportedVariantsFollowDeclarationOrder() {
        assertEquals(List.of(BeaconVariant.WEATHER, BeaconVariant.HARVEST, BeaconVariant.GRAVITATIONAL,
                BeaconVariant.OFFENSIVE, BeaconVariant.SUPPORT), service.getSupportedVariants());
    }

    @Test
    void pyramidBlocksAreExactlyThePyramidMaterials() {
        assertTrue(service.isAllowedPyramidBlock("minecraft:netherite_block"));
        // A waxed copper block is accepted, which shows that alias ids resolve as well as each
        // material's own block id.
        assertTrue(service.isAllowedPyramidBlock("minecraft:waxed_copper_block"));
        assertFalse(service.isAllowedPyramidBlock("minecraft:stone"));
        // Null answers false instead of throwing, because the rules treat a failed material lookup
        // as "not allowed".
        assertFalse(service.isAllowedPyramidBlock(null));
    }

    @Test
    void paymentItemsAreTheMaterialsItems() {
        assertTrue(service.isAllowedPaymentItem("minecraft:copper_ingot"));
        assertTrue(service.isAllowedPaymentItem("minecraft:emerald"));
        // Only the item form of a material pays; its block form does not.
        assertFalse(service.isAllowedPaymentItem("minecraft:emerald_block"));
        assertFalse(service.isAllowedPaymentItem(null));
    }

    @Test
    void choicesAreCumulativePerLevel() {
        // Choices accumulate: level 0 has none, level 1 has two, level 3 has six, and level 9
        // (past the top) still returns the full set instead of failing.
        assertTrue(mechanics.choicesForLevel(0).isEmpty());
        assertEquals(EnumSet.of(SupportBeaconChoice.FORTUNE_LUCK, SupportBeaconChoice.ATTACK_SWIFTNESS), mechanics.choicesForLevel(1));
        assertEquals(6, mechanics.choicesForLevel(3).size());
        assertEquals(EnumSet.allOf(SupportBeaconChoice.class), mechanics.choicesForLevel(9));
    }

    @Test
    void radiusIsClampedAtBothEnds() {
        // A negative level gives the floor of 10, level 3 gives 40, and level 9 is held at the cap
        // of 50.
        assertEquals(10, mechanics.vanillaRadius(-3));
        assertEquals(40, mechanics.vanillaRadius(3));
        assertEquals(50, mechanics.vanillaRadius(9));
    }

    @Test
    void bonusesSaturationAndFlightFollowTheMaterial() {
        // The attack bonus climbs from 0.10 for unoxidized copper to 0.40 for netherite.
        assertEquals(0.10, mechanics.attackSpeedBonus(PyramidMaterial.COPPER_UNOXIDIZED));
        assertEquals(0.40, mechanics.attackSpeedBonus(PyramidMaterial.NETHERITE));
        SaturationProfile diamond = mechanics.slowSaturation(PyramidMaterial.DIAMOND);
        assertEquals(1.0, diamond.shanksRestored());
        assertEquals(15, diamond.intervalSeconds());
        assertEquals(26, mechanics.flyRadius(PyramidMaterial.GOLD, true));
        // A null material with the flag off gives a radius of 0 rather than an exception.
        assertEquals(0, mechanics.flyRadius(null, false));
    }

    @Test
    void fromBlockIdResolvesAliasesAndRejectsUnknownIds() {
        // The waxed alias maps back to the unoxidized material, and an unknown id throws the
        // IllegalArgumentException that isAllowedPyramidBlock turns into false.
        assertEquals(PyramidMaterial.COPPER_UNOXIDIZED, PyramidMaterial.fromBlockId("minecraft:waxed_copper_block"));
        assertThrows(IllegalArgumentException.class, () -> PyramidMaterial.fromBlockId("minecraft:dirt"));
    }
}
